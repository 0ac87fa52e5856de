/*
 * Shows a media tile with play, stop and volume controls that send commands to MediaPlayerService;
 * the tile itself ignores taps. onCreateView finds the three controls, and onResume attaches their
 * listeners. The listeners are set again on every resume, each replacing the one before it.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.bradanor.mobilemet.services.MediaPlayerService;
import com.bravelia.news13plus.R;

public class TabletMediaView extends BaseTileView {
    protected static		String	TAG = "TabletMediaTile";
    Button stopButton;
    Button playButton;
    SeekBar volumeBar;

    @Override
    protected boolean allowsTap() { return false; }

    @Override
    protected int getLayoutId() {
        return R.layout.tablet_media_tile;
    }

    @Override
    protected void tileWasTapped() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Each control may be null if the layout lacks its id; onResume checks each one before
        // wiring it.
        stopButton = v.findViewById(R.id.stop);
        playButton = v.findViewById(R.id.play);
        volumeBar = v.findViewById(R.id.volume);
        return v;
    }
    // Activity lifecycle
    // ------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();

        // Without a context no listeners are attached. The listeners call getContext() again when
        // they fire.
        if(getContext() == null) {
            return;
        }

        if(stopButton != null){
            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayerService.stop(getContext());
                }
            });
        }

        if(playButton != null){
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stream URI is a fixed literal, parsed again on each click.
                    Uri uri = Uri.parse("http://stream.example/station-mp3-64");
                    // Only the context and the URI are given; the last two arguments are passed as
                    // null.
                    MediaPlayerService.play(getContext(), uri, null, null);
                }
            });
        }

        if(volumeBar != null){
            // A maximum of 100 lets progress map onto a 0.0 to 1.0 volume.
            volumeBar.setMax(100);
            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so any progress change, including one set in code,
                    // sends a volume command. A progress of 75 sends 75/100f = 0.75.
                    MediaPlayerService.volume(getContext(), progress/100.f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }
}
