/*
 * Drives the Listen Live tile's play, volume and stop controls and checks the result on
 * Robolectric's ShadowMediaPlayer. Media info is registered for the stream first, because the
 * shadow has nothing to play for a data source it has no info for. A create listener collects
 * every shadow player in creation order, so the test can check what each play click did to the
 * player it made.
 */
package com.bradanor.mobilemet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import com.bradanor.mobilemet.modules.home.HomeActivity;
import com.bravelia.news13plus.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaTileTest {
    @Test
    public void mediaTilePlaysSetsTheVolumeAndStops() throws Exception {
        DataSource stream = DataSource.toDataSource("http://stream.example/station-mp3-64");
        // A duration of 60000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(stream, new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        HomeActivity activity = Home.start();
        View tile = Home.tile(activity, "Listen Live").getView();

        // Two clicks in a row: the first player must end up released (State.END) and a second one
        // must be playing the stream, so play starts a fresh player each time.
        tile.findViewById(R.id.play).performClick();
        tile.findViewById(R.id.play).performClick();
        // The check waits until the second player really plays before looking at any state.
        Home.idleUntil(() -> players.get(1).isReallyPlaying());
        assertEquals(State.END, players.get(0).getState());
        assertEquals(stream, players.get(1).getDataSource());

        ((SeekBar) tile.findViewById(R.id.volume)).setProgress(40);
        // A progress of 40 must set both channels to 0.4, within 0.001.
        assertEquals(0.4f, players.get(1).getLeftVolume(), 0.001f);
        assertEquals(0.4f, players.get(1).getRightVolume(), 0.001f);

        // Stop must release the playing player without creating a third one.
        tile.findViewById(R.id.stop).performClick();
        assertEquals(State.END, players.get(1).getState());
        assertEquals(2, players.size());
    }
}
