package com.github.norderel.android.ghttp;

import com.github.norderel.android.ghttp.internal.cache.DefaultKeyGenerator;
import com.github.norderel.android.ghttp.internal.cache.KeyGenerator;
import com.github.norderel.android.ghttp.monitor.MonitorCallback;
import com.github.norderel.android.ghttp.provider.DefaultRequestConverter;
import com.github.norderel.android.ghttp.provider.RequestConverter;
import com.github.norderel.android.ghttp.provider.ResponseDecoder;
import com.github.norderel.android.ghttp.provider.ResponseParser;

/**
 * build() returns the instance the Builder holds, so later Builder setter calls still change an
 * already built Configuration.
 */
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
	private RequestConverter cache;

	/**
	 * 缓存解析
	 */
	private ResponseDecoder cacheStore;

	/**
	 * 连接器
	 */
	private KeyGenerator connector;

	private Configuration() {}

	public long getMaxCacheAge() {
		return maxCacheAge;
	}

	public int getMaxCacheCount() {
		return maxCacheCount;
	}

	public KeyGenerator getConnector() {
		return connector;
	}

	public MonitorCallback getMonitor() {
		return monitor;
	}

	public RequestConverter getCache() {
		return cache;
	}

	public ResponseDecoder getCacheStore() {
		return cacheStore;
	}

	public static final class Builder {
		private Configuration configuration;

		public Builder() {
			configuration = new Configuration();
		}

		/**
		 * Only cache, cacheStore and connector get defaults. monitor may stay null.
		 */
		public Configuration build() {
			if (this.configuration.cache == null) {
				this.configuration.cache = new DefaultRequestConverter();
			}
			if (this.configuration.cacheStore == null) {
				this.configuration.cacheStore = new ResponseParser();
			}
			if (this.configuration.connector == null) {
				this.configuration.connector = new DefaultKeyGenerator();
			}
			return this.configuration;
		}

		/**
		 * 设置最大缓存时间
		 */
		public Builder setMaxCacheAge(final long maxAge) {
			// No range check is done here. The default is in milliseconds.
			this.configuration.maxCacheAge = maxAge;
			return this;
		}

		/**
		 * 设置最大缓存数量，小于等于100时会抛出.
		 * {@link IllegalArgumentException}
		 */
		public Builder setMaxCacheCount(final int maxCount) {
			// 101 is the smallest accepted count. The default is 2000.
			if (maxCount <= 100) {
				throw new IllegalArgumentException(
						"max cache count must be greater than 100.");
			}
			this.configuration.maxCacheCount = maxCount;
			return this;
		}

		/**
		 * 设置连接器
		 */
		public Builder setConnector(final KeyGenerator connector) {
			this.configuration.connector = connector;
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
		 * 设置缓存对象
		 */
		public Builder setCache(final RequestConverter cache) {
			this.configuration.cache = cache;
			return this;
		}

		/**
		 * 设置缓存解析对象
		 */
		public Builder setCacheStore(final ResponseDecoder cacheStore) {
			this.configuration.cacheStore = cacheStore;
			return this;

		}
	}
}
