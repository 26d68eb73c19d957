/*
 * Base activity that hosts one AimeeFragment in aimee_fragment_container and links it to the page
 * status view in the activity layout. On first creation it makes the fragment with createFragment,
 * gives it arguments built from the launching intent and adds it under a tag. After recreation it
 * finds the restored fragment by that tag instead.
 */
package com.github.norderel.android.aimee.app;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.view.AimeePageStatusView;

public abstract class AimeeSinglePaneActivity extends AimeeActivity {

    private AimeeFragment fragment;

    private AimeePageStatusView pageStatusView;

    protected abstract AimeeFragment createFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is added only when there is no saved state. Otherwise the fragment
        // manager has already restored it, and adding again would create a second copy.
        if (savedInstanceState == null) {
            fragment = createFragment();
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.aimee_fragment_container, fragment, "single_pane")
                    .commit();
        } else {
            // This tag must match the one used in add. A null result leaves fragment unset and
            // skips the status-view link.
            fragment = (AimeeFragment) getSupportFragmentManager().findFragmentByTag("single_pane");
        }
        // Linked on every creation, because the restored fragment is a new instance and does not
        // keep the status view from before.
        pageStatusView = (AimeePageStatusView) findViewById(R.id.aimee_page_status_view);
        if(fragment != null) {
            fragment.setPageStatusView(pageStatusView);
        }
    }

    /**
     * The hosted fragment: the one createFragment made, or after recreation the restored one.
     */
    protected AimeeFragment getFragment() {
        return fragment;
    }
}
