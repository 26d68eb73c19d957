package com.github.norderel.android.ghttp.internal.cache;

import com.github.norderel.android.ghttp.RequestParams;

/**
 * Equal requests must yield equal keys, because CacheStore finds and overwrites rows by key plus
 * auth level.
 */
public interface KeyGenerator {

    /**
     * 根据请求参数，生成缓存对应的key
     *
     * @param params 请求参数
     * @return 唯一的key
     */
    String generateKey(RequestParams params);
}
