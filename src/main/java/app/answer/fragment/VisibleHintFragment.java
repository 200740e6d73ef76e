/*
 * Base fragment that inflates getLayoutId() without attaching it, passes the new view to
 * initViews, and merges two signals, being resumed and the user-visible hint, into paired
 * onVisible and onInvisible calls. onVisible runs only when both signals are true, and the loaded
 * flag makes it run once per visible period. onInvisible runs once when a pause or a false hint
 * ends that period.
 */
package app.answer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class VisibleHintFragment extends Fragment {

    /**
     * Stays true from an onVisible call until the matching onInvisible, so neither callback fires
     * twice in a row.
     */
    private boolean loaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
        // Covers a hint that arrives before resume: the page fires once it resumes.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            onVisible();
        }
    }

    protected void onVisible() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (loaded) {
            loaded = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Covers a hint that arrives after resume, as when a page that is already resumed
            // becomes the shown page.
            if (isResumed() && !loaded) {
                loaded = true;
                onVisible();
            }
        } else {
            if (loaded) {
                loaded = false;
                onInvisible();
            }
        }
    }
}
