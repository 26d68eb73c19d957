/*
 * Contract for turning request parameters into the data that a request is sent with.
 */
package com.github.norderel.android.ghttp.provider;

import com.github.norderel.android.ghttp.RequestData;
import com.github.norderel.android.ghttp.RequestParams;

public interface RequestConverter {

    RequestData convert(RequestParams params);
}
