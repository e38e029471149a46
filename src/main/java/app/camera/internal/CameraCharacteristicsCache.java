/*
 * Caches camera characteristic values per key and lazily builds a stream configuration holder from
 * the SCALER_STREAM_CONFIGURATION_MAP entry. The reader is chosen by SDK level at construction,
 * and every lookup goes through its characteristics object.
 */
package app.camera.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import java.util.HashMap;

public final class CameraCharacteristicsCache {

	public final HashMap cache = new HashMap();
	public StreamConfigurationHolder streamConfigMap = null;
	public final CharacteristicsReader characteristicsReader;
	public final String cameraId;

	public CameraCharacteristicsCache(CameraCharacteristics characteristics, String cameraId) {
		int version = Build.VERSION.SDK_INT;
		if (version >= 28) {
			this.characteristicsReader = new ByteTransformer(characteristics);
		} else {
			this.characteristicsReader = new CharacteristicsReader(characteristics);
		}
		this.cameraId = cameraId;
	}

	public final <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
		// Sensor orientation is always read fresh from the characteristics and is never stored in
		// the cache.
		if (key.equals(CameraCharacteristics.SENSOR_ORIENTATION)) {
			return this.characteristicsReader.characteristics.get(key);
		}
		Object object;
		synchronized (this) {
			object = this.cache.get(key);
			if (object == null) {
				object = this.characteristicsReader.characteristics.get(key);
				// Only non-null values are cached, so a key the device does not report is queried
				// again on every call.
				if (object != null) {
					this.cache.put(key, object);
				}
				return (T) object;
			}
		}
		return (T) object;
	}

	public final StreamConfigurationHolder getCameraConfig() {
		// Built once on the first call and reused on every call after that.
		if (this.streamConfigMap == null) {
			StreamConfigurationMap streamConfigurationMap;

			try {
				streamConfigurationMap = this.getCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			} catch (AssertionError error) {
				throw new IllegalArgumentException(error.getMessage());
			}

			if (streamConfigurationMap == null) {
				throw new IllegalArgumentException("StreamConfigurationMap is null!");
			}

			A.n_2 outputSizeResolver = new A.n_2(cameraId);
			this.streamConfigMap = new StreamConfigurationHolder(streamConfigurationMap, outputSizeResolver);
		}

		return this.streamConfigMap;
	}
}
