/*
 * Fragment setup runs in a fixed order: onAttach stores the context and activity, onCreateView
 * inflates and binds before it calls initView, and onDestroyView releases the bindings, so
 * initView is the first point where bound views can be used.
 */
package tool.osadiw.rule.ad;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds it with ButterKnife and runs initView; showAd runs onShown at once,
 * as no ad SDK is built in, and banners stay empty.
 */
public abstract class AdFragment extends Fragment {

    protected Context mContext;

    protected Activity mActivity;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves the attaching to the fragment manager, which adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ButterKnife's view references so the fragment does not keep views after they are
        // destroyed.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void showAd() {
        onShown();
    }

    protected void onShown() {
    }

    protected void loadBanner(ViewGroup container) {
    }
}
