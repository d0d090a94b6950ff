/*
 * View binder for FeedbackActivity. The constructor takes the activity and the inflated root view:
 * it finds the views there, assigns them to the activity's fields and wires the submit button. It
 * must run after the layout is inflated. unbind undoes all of it and may run only once.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

/**
 * Binds FeedbackActivity's fields and routes the submit click to onViewClick.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses that as its already-unbound check.
   */
  private FeedbackActivity target;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
    submitView = view;
    // Debounced, so rapid repeated taps on submit do not call onViewClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws rather than clearing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etContent = null;

    // The click listener holds the activity through target, so it is removed along with the
    // reference to the button.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
