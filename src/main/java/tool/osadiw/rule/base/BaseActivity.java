/*
 * Sets the order in which a screen is built: the layout is set before ButterKnife binds to the
 * decor view, and both happen before initView and then initViews, so subclasses can use bound
 * views there. onDestroy dismisses any loading dialog and unbinds.
 */
package tool.osadiw.rule.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getLayoutId, binds the views with ButterKnife, then runs initView and
 * initViews; tips and toasts show their text to the user.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity activity;

    protected Context context;

    private Unbinder unbinder;

    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        initView();
        initViews();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void showLoading(String text) {
        hideLoading();
        // The old dialog is dismissed first, so at most one is showing; it cannot be cancelled and
        // stays until hideLoading.
        loadingDialog = new AlertDialog.Builder(this).setMessage(text).setCancelable(false).show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The view is not used; both tips fall back to a short toast.
     */
    protected void showNormalTip(View view, String text) {
        showToast(text);
    }

    protected void showErrorTip(View view, String text) {
        showToast(text);
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so an open dialog does not outlive the window it was shown in.
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }
}
