// Stand-in for androidx camera-view's PreviewView: a FrameLayout whose getBitmap() returns the
// camera's current frame. There is no camera here: a run or test supplies that frame with
// setBitmap(Bitmap) (null = no frame yet).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    private Bitmap frame;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current camera frame, or null when none has arrived. */
    public Bitmap getBitmap() {
        return frame;
    }

    /** Sets the frame that getBitmap() returns (stands for the camera delivering a frame). */
    public void setBitmap(Bitmap bitmap) {
        frame = bitmap;
    }
}
