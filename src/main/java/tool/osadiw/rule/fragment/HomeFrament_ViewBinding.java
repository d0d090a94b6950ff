/*
 * Binds a HomeFrament to its inflated layout. The constructor looks up fl, list and the four menu
 * views in source and routes each menu click to target.onClick through a
 * DebouncingOnClickListener. The menu views are read again only in unbind, which detaches their
 * listeners. unbind also clears the fragment's bound fields and this object's references, and can
 * succeed once.
 */
package tool.osadiw.rule.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uhhiu.osszq.hi.R;

public class HomeFrament_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind; a null value marks the bindings as
     * cleared.
     */
    private HomeFrament target;

    private View menu0View;
    private View menu1View;
    private View menu2View;
    private View menu3View;

    @UiThread
    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.menu0, "method 'onClick'");
        menu0View = view;
        // DebouncingOnClickListener ignores clicks that arrive before its previous click's
        // re-enable step has run on the main thread, and forwards accepted ones to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
        menu1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu2, "method 'onClick'");
        menu2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu3, "method 'onClick'");
        menu3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFrament target = this.target;
        // Calling unbind a second time finds target null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl = null;
        target.list = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        menu0View.setOnClickListener(null);
        menu0View = null;
        menu1View.setOnClickListener(null);
        menu1View = null;
        menu2View.setOnClickListener(null);
        menu2View = null;
        menu3View.setOnClickListener(null);
        menu3View = null;
    }
}
