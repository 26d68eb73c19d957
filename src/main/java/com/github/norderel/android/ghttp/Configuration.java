/*
 * Holds the cache limits and the pluggable request converter, response decoder, cache key
 * generator and monitor used by the library. The constructor is private, so instances come only
 * from the nested Builder, whose setters write straight into one Configuration object. build()
 * fills any still-null converter, decoder or key generator with its default and hands back that
 * same object. Outside the Builder there are only getters.
 */
package com.github.norderel.android.ghttp;

import com.github.norderel.android.ghttp.internal.cache.DefaultKeyGenerator;
import com.github.norderel.android.ghttp.internal.cache.KeyGenerator;
import com.github.norderel.android.ghttp.monitor.MonitorCallback;
import com.github.norderel.android.ghttp.provider.DefaultRequestConverter;
import com.github.norderel.android.ghttp.provider.RequestConverter;
import com.github.norderel.android.ghttp.provider.ResponseDecoder;
import com.github.norderel.android.ghttp.provider.ResponseParser;

public final class Configuration {

	/**
	 * 最大数据缓存时间，默认5小时
	 */
	private long maxCacheAge = 5 * 60 * 60 * 1000;

	/**
	 * 本地缓存的最大数据条数
	 */
	private int maxCacheCount = 2000;

	/**
	 * 监视器
	 */
	private MonitorCallback monitor;

	/**
	 * 请求转换
	 */
	private RequestConverter requestConverter;

	/**
	 * 响应解析
	 */
	private ResponseDecoder responseDecoder;

	/**
	 * 缓存键生成器
	 */
	private KeyGenerator keyGenerator;

	private Configuration() {}

	public long getMaxCacheAge() {
		return maxCacheAge;
	}

	public int getMaxCacheCount() {
		return maxCacheCount;
	}

	public KeyGenerator getKeyGenerator() {
		return keyGenerator;
	}

	public MonitorCallback getMonitor() {
		return monitor;
	}

	public RequestConverter getRequestConverter() {
		return requestConverter;
	}

	public ResponseDecoder getResponseDecoder() {
		return responseDecoder;
	}

	public static final class Builder {
		/**
		 * The one instance every setter writes into and build() returns. Setter calls made on this
		 * Builder after build() therefore also change the Configuration already handed out.
		 */
		private Configuration configuration;

		public Builder() {
			configuration = new Configuration();
		}

		/**
		 * Only requestConverter, responseDecoder and keyGenerator get defaults. monitor may stay null.
		 */
		public Configuration build() {
			if (this.configuration.requestConverter == null) {
				this.configuration.requestConverter = new DefaultRequestConverter();
			}
			if (this.configuration.responseDecoder == null) {
				this.configuration.responseDecoder = new ResponseParser();
			}
			if (this.configuration.keyGenerator == null) {
				this.configuration.keyGenerator = new DefaultKeyGenerator();
			}
			return this.configuration;
		}

		/**
		 * 设置最大缓存时间
		 */
		public Builder setMaxCacheAge(final long maxAge) {
			this.configuration.maxCacheAge = maxAge;
			return this;
		}

		/**
		 * 设置最大缓存数量，小于等于100时会抛出.
		 * {@link IllegalArgumentException}
		 */
		public Builder setMaxCacheCount(final int maxCount) {
			// The bound is exclusive: 100 throws and 101 is accepted. The field default of 2000 is
			// never checked here.
			if (maxCount <= 100) {
				throw new IllegalArgumentException(
						"max cache count must be greater than 100.");
			}
			this.configuration.maxCacheCount = maxCount;
			return this;
		}

		/**
		 * 设置缓存键生成器
		 */
		public Builder setKeyGenerator(final KeyGenerator keyGenerator) {
			this.configuration.keyGenerator = keyGenerator;
			return this;
		}

		/**
		 * 设置监视器
		 */
		public Builder setMonitor(final MonitorCallback monitor) {
			this.configuration.monitor = monitor;
			return this;
		}

		/**
		 * 设置请求转换
		 */
		public Builder setRequestConverter(final RequestConverter requestConverter) {
			this.configuration.requestConverter = requestConverter;
			return this;
		}

		/**
		 * 设置响应解析对象
		 */
		public Builder setResponseDecoder(final ResponseDecoder responseDecoder) {
			this.configuration.responseDecoder = responseDecoder;
			return this;

		}
	}
}
