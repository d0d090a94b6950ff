/*
 * Binds a Tab4Frament to its layout. fl is stored in the fragment, and the send and receive views
 * get debouncing listeners that forward to target.onClick. unbind removes those listeners, nulls
 * target.fl and its own references, and throws if called twice.
 */
package tool.osadiw.rule.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uhhiu.osszq.hi.R;

public class Tab4Frament_ViewBinding implements Unbinder {
  private Tab4Frament target;

  private View sendView;

  private View receiveView;

  @UiThread
  public Tab4Frament_ViewBinding(final Tab4Frament target, View source) {
    this.target = target;

    View view;
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // findRequiredView throws if send or receive is missing from source, so both ids must exist in
    // the layout.
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive, "method 'onClick'");
    receiveView = view;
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
    Tab4Frament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above catches a repeat call.
    this.target = null;

    target.fl = null;

    sendView.setOnClickListener(null);
    sendView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
