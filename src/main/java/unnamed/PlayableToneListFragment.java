/*
 * Tone list for play, buy and gift that picks each analytics label from two inputs: songDetails,
 * set when a row's details popup opens, and the AnalyticsName argument. Buy and play follow one
 * rule. The details label wins first; otherwise names containing SEARCH go through
 * sendActionLanguage, and all others are sent as plain actions.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tone list whose buy, play and gift actions send analytics before the base handling. Buy and gift
 * create the logging flow subclasses.
 */
public class PlayableToneListFragment extends ToneListFragment {
    /**
     * Starts false. onItemClick sets it to true, and setSongDetails can set either value.
     */
    protected boolean songDetails;

    @Override
    protected SetTonePresenter createBuyTask(Tone tone) {
        return new BuyToneFlow(context, tone);
    }

    @Override
    public void onBuy(final ToneItem song) {
        // Outside song details, the name plus BUY must equal an AnalyticsAction constant, because
        // valueOf throws IllegalArgumentException otherwise; for example, a name X looks up XBUY.
        // The fragment's arguments must include AnalyticsName.
        if(songDetails)
            Analytics.sendActionWithLabel(AnalyticsAction.BUY, AnalyticsAction.SONG_DETAILS_BUY.toString(), context);
        else if(getArguments().getString("AnalyticsName").contains(AnalyticsAction.SEARCH.toString()))
            Analytics.sendActionLanguage(AnalyticsAction.BUY, AnalyticsAction.valueOf(getArguments().getString("AnalyticsName")+"BUY"), context);
        else
            Analytics.sendAction(AnalyticsAction.BUY, AnalyticsAction.valueOf(getArguments().getString("AnalyticsName")+"BUY"), context);
        super.onBuy(song);
    }

    @Override
    protected void onGiftContactPicked(String msisdn) {
        Analytics.sendAction(AnalyticsAction.GIFT, AnalyticsAction.CHOOSE_FROM_CONTENT, context);
        super.onGiftContactPicked(msisdn);
    }

    public void setSongDetails(boolean songDetails) {
        this.songDetails = songDetails;
    }

    @Override
    protected SendGiftPresenter createGiftTask(Tone tone) {
        return new SendGiftFlow(context, tone);
    }

    @Override
    public void onPlay(final ToneItem song) {
        // Same rule as onBuy, with PLAY appended instead; for example, a name X looks up XPLAY.
        if(songDetails)
            Analytics.sendActionWithLabel(AnalyticsAction.PLAY, AnalyticsAction.SONG_DETAILS_PLAY.toString(), context);
        else if (getArguments().getString("AnalyticsName").contains(AnalyticsAction.SEARCH.toString()))
            Analytics.sendActionLanguage(AnalyticsAction.PLAY, AnalyticsAction.valueOf(getArguments().getString("AnalyticsName")+"PLAY"), context);
        else
            Analytics.sendAction(AnalyticsAction.PLAY, AnalyticsAction.valueOf(getArguments().getString("AnalyticsName")+"PLAY"), context);
        super.onPlay(song);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(itemClickEnabled) {
            // Buy and play events log as song details until the popup is dismissed.
            songDetails = true;
            // The list pauses before the popup opens. The popup receives the tone at the clicked
            // position and uses this fragment as its listener.
            onPause();
            optionsDialog = new SongDetailsPopup(context);
            optionsDialog.setListener(this);
            optionsDialog.setPlayerData(((TunePlayListView) getBaseView()).getTuneAt(position));
            optionsDialog.show();
        }
    }
}
