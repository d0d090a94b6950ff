/*
 * Aliases view ids from the app's R class under this package, so code here can use R$id.name in
 * place of that R.id.name.
 */
package tool.osadiw.rule;

/**
 * View ids looked up by the screens that import this class; each is the app's own R.id value.
 */
public final class R$id {
    /**
     * Each field copies the same-named field of the app's R.id. Near-duplicates such as
     * switchCamera and switch_camera, or top_bar and topbar, are separate ids and must not be
     * swapped.
     */
    public static final int btn_record = com.uhhiu.osszq.hi.R.id.btn_record;
    public static final int decibels_view = com.uhhiu.osszq.hi.R.id.decibels_view;
    public static final int iv_compass = com.uhhiu.osszq.hi.R.id.iv_compass;
    public static final int myTextView = com.uhhiu.osszq.hi.R.id.myTextView;
    public static final int previewView = com.uhhiu.osszq.hi.R.id.previewView;
    public static final int radioGroup = com.uhhiu.osszq.hi.R.id.radioGroup;
    public static final int rulerView = com.uhhiu.osszq.hi.R.id.rulerView;
    public static final int switchCamera = com.uhhiu.osszq.hi.R.id.switchCamera;
    public static final int switch_camera = com.uhhiu.osszq.hi.R.id.switch_camera;
    public static final int texture_view = com.uhhiu.osszq.hi.R.id.texture_view;
    public static final int top_bar = com.uhhiu.osszq.hi.R.id.top_bar;
    public static final int top_bar_compass = com.uhhiu.osszq.hi.R.id.top_bar_compass;
    public static final int topbar = com.uhhiu.osszq.hi.R.id.topbar;
    public static final int tv_compass = com.uhhiu.osszq.hi.R.id.tv_compass;
    public static final int tv_decibels1 = com.uhhiu.osszq.hi.R.id.tv_decibels1;
    public static final int tv_decibels2 = com.uhhiu.osszq.hi.R.id.tv_decibels2;

    /**
     * Private constructor, so the class only serves its static fields.
     */
    private R$id() {
    }
}
