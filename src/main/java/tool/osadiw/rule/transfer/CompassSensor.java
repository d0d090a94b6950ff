/*
 * Keeps the latest accelerometer and magnetometer vectors. Each time either one changes after both
 * have arrived, it turns them into a rotation matrix and an azimuth and passes that to the
 * listener. start registers for both sensors and stop unregisters this object from all of them, so
 * no callbacks come before start or after stop.
 */
package tool.osadiw.rule.transfer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Heading from the accelerometer and the magnetic field sensor, in degrees from magnetic north,
 * 0..360 clockwise. Readings arrive only between start() and stop().
 */
public class CompassSensor implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float degrees);
    }

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private OrientationListener orientationListener;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOrientationListener(OrientationListener listener) {
        this.orientationListener = listener;
    }

    public void start() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null) {
            // A missing sensor is skipped; without both readings onSensorChanged never gets past
            // its check, so no heading is reported.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // Values are copied because the framework may reuse the event's array for later
            // readings.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        } else {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable orientation, for
        // instance near free fall; the listener is then not called.
        if (!hasGravity || !hasGeomagnetic
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians from -π to π; adding 360 and taking the
        // remainder maps it into 0..360, so -30° becomes 330°.
        float degrees = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(degrees);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
