/*
 * Shows a route's stations in a RecyclerView, highlighting the source and destination rows, with
 * native banner ads mixed into the same List<Object>. The constructor turns the source and
 * destination names into station codes through Stdlib.getStationCode. Each bound row compares its
 * station code against those codes. Callers append stations with add and then call adBannerAds.
 * mSize and mAdPosition persist across calls, so ad spacing continues from the last ad inserted.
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

public class BusStationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Object> mStations;
    private int mSize;
    /**
     * Station codes, not names, because binding compares them with Station.getCode().
     */
    private String mSource, mDestination;
    /**
     * Index of the last ad; starting at -3 with a stride of 6 puts the first ad at index 3.
     */
    private int mAdPosition = -3;

    private static final int ITEM_DATA = 0;
    private static final int ITEM_AD = 1;

    public BusStationListAdapter(Context context, String source, String destination) {
        mContext = context;
        mStations = new ArrayList<>();
        mSize = mStations.size();

        mSource = Stdlib.getStationCode(source);
        mDestination = Stdlib.getStationCode(destination);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_DATA;

        // Any non-Station element is treated as an ad row.
        if (mStations.get(position) instanceof Station) {
            viewType = ITEM_DATA;
        } else {
            viewType = ITEM_AD;
        }

        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_station, viewGroup, false);
            holder = new DataViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fb_native_banner_ad, viewGroup, false);
            holder = new AdViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof DataViewHolder) {
            Station station = (Station) mStations.get(position);
            DataViewHolder holder = (DataViewHolder) viewHolder;

            holder.mName.setText(station.getName());
            // The arrival field is hidden for every station row in this list.
            holder.mArrival.setVisibility(View.GONE);

            // The source is checked first, so a station matching both codes turns green. The white
            // branch is needed because a recycled card would otherwise keep a previous row's
            // highlight.
            if (station.getCode().equals(mSource)) {
                holder.mCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green200));
            } else if (station.getCode().equals(mDestination)) {
                holder.mCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red200));
            } else {
                holder.mCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }

        } else {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            NativeBannerAd ad = (NativeBannerAd) mStations.get(position);

            // The single ad instance may still be registered on another row or on this holder's
            // earlier content, so it is unregistered before being attached here.
            ad.unregisterView();

            AdOptionsView adOptionsView = new AdOptionsView(mContext, ad, holder.nativeAdContainer);
            // Emptied first so that repeated binds on a recycled holder leave only one options
            // view.
            holder.adChoiceContainer.removeAllViews();
            holder.adChoiceContainer.addView(adOptionsView, 0);

            holder.adTitle.setText(ad.getAdvertiserName());
            holder.sponsorLabel.setText(ad.getSponsoredTranslation());
            holder.socialContext.setText(ad.getAdSocialContext());

            holder.ctaBtn.setText(ad.getAdCallToAction());
            // If the ad has no call to action, the button is removed from the layout.
            holder.ctaBtn.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.GONE);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.ctaBtn);
            clickableViews.add(holder.adTitle);

            // Only the call-to-action button and the title respond to clicks.
            ad.registerViewForInteraction(holder.nativeAdContainer, holder.adIcon, clickableViews);
        }
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    /**
     * Appends after existing ads and refreshes the whole list; the ad spacing is not applied until
     * adBannerAds is called again.
     */
    public void add(List<Station> stations) {
        mStations.addAll(stations);
        mSize = mStations.size();
        notifyDataSetChanged();
    }

    public void adBannerAds(Ad ad) {

        // Each pass inserts 6 past the last ad while that index lies within the current list,
        // leaving five stations between ads. With 12 stations: 3 < 12 inserts at 3 (size 13), 9 <
        // 13 inserts at 9 (size 14), and 15 < 14 stops. Passing anything but a NativeBannerAd
        // makes binding fail on its cast.
        while (mAdPosition + 6 < mSize) {
            mAdPosition += 6;
            mStations.add(mAdPosition, ad);
            mSize += 1;
            notifyItemInserted(mAdPosition);
        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mArrival;
        View mCard;
        DataViewHolder(@NonNull View itemView) {
            super(itemView);

            mCard = itemView.findViewById(R.id.item_station_card);
            mName = itemView.findViewById(R.id.item_station_name);
            mArrival = itemView.findViewById(R.id.item_station_arrival);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        NativeAdLayout nativeAdContainer;
        MediaView adIcon;
        TextView adTitle;
        TextView sponsorLabel;
        TextView socialContext;
        Button ctaBtn;
        RelativeLayout adChoiceContainer;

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
