/*
 * Compass screen. A CompassSensor reports headings through onOrientationChanged, and updateCompass
 * turns the dial image to match and writes the heading with a direction name. The sensor is built
 * in initView with this activity as its listener, started in onResume and stopped in onPause, so
 * readings only arrive while the screen is in front. The field azimuth carries the dial angle from
 * one update to the next, so each animation continues from the last one.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import java.util.HashMap;

import tool.osadiw.rule.R$id;
import tool.osadiw.rule.transfer.CompassSensor;
import tool.osadiw.rule.ad.AdActivity;

public final class CompassActivity extends AdActivity implements CompassSensor.OrientationListener {

    private HashMap viewCache;

    /**
     * Last dial angle, which is the negated heading, not the heading itself; it starts at 0.
     */
    private float azimuth;

    private CompassSensor compassSensor;

    private final void updateCompass(float azimuth) {
        float toDegrees = -azimuth;
        // Rotates around the image centre from the last angle to the negated heading, e.g. heading
        // 90 turns the dial to -90, and the dial stays there after the animation. Storing the
        // negated value makes the next animation start where this one ends.
        RotateAnimation rotation = new RotateAnimation(this.azimuth, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        ((ImageView) findCachedViewById(R$id.iv_compass)).startAnimation(rotation);
        this.azimuth = toDegrees;
        StringBuilder sb = new StringBuilder();
        // The cast truncates; for example, 45.9 is shown as 45°.
        sb.append((int) azimuth);
        sb.append('°');

        // Map the heading in degrees to a direction name
        String direction;
        // Cardinal names take the closed ranges and diagonals take the open gaps between them. For
        // example, 60 is 东, 45 gives "45°东北", and any value no earlier branch claims, such as 310,
        // ends in 西北.
        if (azimuth >= 330 || azimuth <= 30) {
            direction = "北";
        } else if (azimuth > 30 && azimuth < 60) {
            direction = "东北";
        } else if (azimuth >= 60 && azimuth <= 120) {
            direction = "东";
        } else if (azimuth > 120 && azimuth < 150) {
            direction = "东南";
        } else if (azimuth >= 150 && azimuth <= 210) {
            direction = "南";
        } else if (azimuth > 210 && azimuth < 240) {
            direction = "西南";
        } else if (azimuth >= 240 && azimuth <= 300) {
            direction = "西";
        } else {
            direction = "西北";
        }
        sb.append(direction);
        TextView textView = (TextView) findCachedViewById(R$id.tv_compass);
        textView.setText(sb.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedViewById(R$id.top_bar_compass)).setTitle("指南针");
        ((QMUITopBarLayout) findCachedViewById(R$id.top_bar_compass)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // The listener must be set here for sensor readings to reach updateCompass.
        this.compassSensor = new CompassSensor(this.context);
        this.compassSensor.setOrientationListener(this);
    }

    // Looks a view up once and keeps it by id.
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers onResume running when initView has not created a sensor.
        if (this.compassSensor != null) {
            this.compassSensor.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.compassSensor != null) {
            this.compassSensor.stop();
        }
    }

    @Override
    public void onOrientationChanged(float azimuth) {
        updateCompass(azimuth);
    }
}
