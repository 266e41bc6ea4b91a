/*
 * Shows the stations of a train route in a RecyclerView, with a native banner ad placed between
 * the rows at fixed gaps. Stations and ad objects share one list, and each row's view type comes
 * from the element's class. Rows whose station code matches the source or destination code given
 * to the constructor get a green or red background; all other rows are white. As in the train
 * list, add fills the list and adBannerAds then inserts the same ad object at every free slot,
 * with mSize kept equal to the list size.
 */
package com.solvitec.android.kolkatatransport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.Station;

import java.util.ArrayList;
import java.util.List;

public class TrainStationListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private static final int ITEM_DATA = 0;
    private static final int ITEM_AD = 1;

    /**
     * Station codes taken from the constructor's source and destination names by
     * Stdlib.getStationCode, then compared with each Station's code.
     */
    private String mSource;
    private String mDestination;
    private int mSize;
    /**
     * Index of the last inserted ad; starting at -3 puts the first ad at index 3 (-3 + 6) and
     * later ones 6 apart.
     */
    private int mAdPosition = -3;

    private Context mContext;
    /**
     * Mixed list of Station rows and ad objects; any non-Station element is cast to NativeBannerAd
     * when bound.
     */
    private List <Object> mStations;

    public TrainStationListAdapter(Context context, String source, String destination){
        mContext = context;
        mStations = new ArrayList <> ();
        mSize = mStations.size();
        mSource = Stdlib.getStationCode(source);
        mDestination = Stdlib.getStationCode(destination);
    }

    @Override
    public int getItemViewType(int position) {
        // Every element that is not a Station is treated as an ad row.
        if (mStations.get(position) instanceof Station){
            return ITEM_DATA;
        }
        return ITEM_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_DATA){
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_station, parent, false);
            holder = new DataViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_fb_native_banner_ad, parent, false);
            holder = new AdViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataViewHolder){
            Station station = (Station) mStations.get(position);
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            dataViewHolder.mName.setText(station.getName());
            dataViewHolder.mArrival.setText(Stdlib.getBeautifiedTime(station.getArrival()));
            // The source match is checked first, so a station whose code equals both codes turns
            // green. White is set explicitly so a recycled card loses an earlier highlight.
            if(station.getCode().equals(mSource)){
                dataViewHolder.mCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green200));
            } else if(station.getCode().equals(mDestination)){
                dataViewHolder.mCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red200));
            } else {
                dataViewHolder.mCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } else {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            NativeBannerAd ad = (NativeBannerAd) mStations.get(position);
            // The same ad object sits at several positions, so it is detached from earlier views
            // before being registered on this holder.
            ad.unregisterView();
            AdOptionsView adChoices = new AdOptionsView(mContext, ad, adViewHolder.nativeAdContainer);
            // Clearing the container keeps a recycled holder from piling up AdOptionsViews.
            adViewHolder.adChoiceContainer.removeAllViews();
            adViewHolder.adChoiceContainer.addView(adChoices, 0);
            adViewHolder.adTitle.setText(ad.getAdvertiserName());
            adViewHolder.sponsorLabel.setText(ad.getSponsoredTranslation());
            adViewHolder.socialContext.setText(ad.getAdSocialContext());
            adViewHolder.ctaBtn.setText(ad.getAdCallToAction());
            adViewHolder.ctaBtn.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.GONE);
            List <View> clickableViews = new ArrayList<>();
            clickableViews.add(adViewHolder.ctaBtn);
            clickableViews.add(adViewHolder.adTitle);
            ad.registerViewForInteraction(adViewHolder.nativeAdContainer, adViewHolder.adIcon, clickableViews);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the counter that add and adBannerAds keep equal to the list size.
        return mSize;
    }

    /**
     * Appends and redraws everything; new rows get ads only when adBannerAds is called again.
     */
    public void add(List <Station> stations){
        mStations.addAll(stations);
        mSize = mStations.size();
        notifyDataSetChanged();
    }

    /**
     * Each pass inserts one ad 6 slots after the previous one while that index is below the
     * current size. With 8 stations: 3 < 8 inserts at 3 (size 9), then 9 < 9 stops, leaving one ad
     * after the first 3 stations. Later ads follow 5 stations each.
     */
    public void adBannerAds(Ad ad) {
        while (true) {
            if (mAdPosition + 6 < mSize) {
                mAdPosition += 6;
                mStations.add(mAdPosition, ad);
                mSize += 1;
                notifyItemInserted(mAdPosition);
            } else {
                break;
            }
        }
    }

    /**
     * Caches the card, name and arrival views of one station row; the card's background carries
     * the source or destination highlight.
     */
    class DataViewHolder extends RecyclerView.ViewHolder{

        View mCard;
        TextView mName;
        TextView mArrival;

        DataViewHolder(@NonNull View itemView) {
            super(itemView);

            mCard = itemView.findViewById(R.id.item_station_card);
            mName = itemView.findViewById(R.id.item_station_name);
            mArrival = itemView.findViewById(R.id.item_station_arrival);
        }
    }

    /**
     * Caches the native ad views of one ad row so bind can fill them and register them with the
     * ad.
     */
    class AdViewHolder extends RecyclerView.ViewHolder{

        CardView card;
        NativeAdLayout nativeAdContainer;
        MediaView adIcon;
        TextView adTitle;
        TextView socialContext;
        TextView sponsorLabel;
        RelativeLayout adChoiceContainer;
        Button ctaBtn;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.native_ad_card);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            adIcon = itemView.findViewById(R.id.native_icon_view);
            adTitle = itemView.findViewById(R.id.native_ad_title);
            socialContext = itemView.findViewById(R.id.native_ad_social_context);
            sponsorLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            adChoiceContainer = itemView.findViewById(R.id.ad_choices_container);
            ctaBtn = itemView.findViewById(R.id.native_ad_call_to_action);
        }
    }
}
