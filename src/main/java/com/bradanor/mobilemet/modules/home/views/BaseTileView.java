/*
 * Abstract tile fragment whose subclasses choose the layout, whether taps count and what a tap
 * does. setTileModel must be called before the fragment resumes, because onResume copies the
 * model's label into the view.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradanor.mobilemet.modules.config.models.tiles.TileModel;
import com.bravelia.news13plus.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/** A tile of the home screen: shows its label, and passes taps to tileWasTapped() when allowsTap(). */
public abstract class BaseTileView extends Fragment {
    protected TileModel tile;
    protected TextView labelView;
    protected FirebaseAnalytics mFirebaseAnalytics;

    protected abstract boolean allowsTap();

    protected abstract int getLayoutId();

    protected abstract void tileWasTapped();

    public void setTileModel(TileModel tile) {
        this.tile = tile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        View v = inflater.inflate(getLayoutId(), parent, false);
        labelView = v.findViewById(R.id.label);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        if(allowsTap()) {
            v.setOnClickListener(view -> tileWasTapped());
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout may lack a label view, or the model may be unset; either case leaves the text
        // as inflated.
        if(labelView != null && tile != null) {
            labelView.setText(tile.getLabel());
        }
    }
}
