/*
 * Lists metro trains in a RecyclerView, with native banner ads mixed into the same List<Object>
 * and told apart by runtime type. Each train row shows the train name and its source and
 * destination times, formatted by Stdlib.getBeautifiedTime. Callers append trains with add and
 * then call adBannerAds to insert one ad object at a fixed spacing. mSize and mAdPosition persist
 * between calls, so a later adBannerAds call continues spacing from the last ad.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.Metro;

import java.util.ArrayList;
import java.util.List;

public class MetroListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds Metro and ad objects together; any element that is not a Metro is bound as a
     * NativeBannerAd.
     */
    private List<Object> mMetros;
    /**
     * Tracks mMetros.size() and is the count getItemCount reports.
     */
    private int mSize;
    /**
     * Index of the last ad; starting at -2 with a stride of 5 puts the first ad at index 3.
     */
    private int mAdPosition = -2;

    private static final int ITEM_DATA = 0;
    private static final int ITEM_AD = 1;

    public MetroListAdapter(Context context) {
        mContext = context;
        mMetros = new ArrayList<>();
        mSize = mMetros.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_DATA;

        // Anything that is not a Metro becomes an ad row.
        if (mMetros.get(position) instanceof Metro) {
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
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_metro, viewGroup, false);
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
            DataViewHolder holder = (DataViewHolder) viewHolder;
            Metro metro = (Metro) mMetros.get(position);

            holder.mName.setText(metro.getTrainName());
            // Both times go through the same Stdlib formatter before display.
            holder.mSourceArrival.setText(Stdlib.getBeautifiedTime(metro.getSourceTime()));
            holder.mDestinationArrival.setText(Stdlib.getBeautifiedTime(metro.getDestinationTime()));

        } else {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            NativeBannerAd ad = (NativeBannerAd) mMetros.get(position);

            // One ad object is shared by every ad slot, so its earlier view registration is
            // dropped before it is attached to this holder.
            ad.unregisterView();

            AdOptionsView adOptionsView = new AdOptionsView(mContext, ad, holder.nativeAdContainer);
            // Without clearing, each rebind of a recycled holder would add another options view.
            holder.adChoiceContainer.removeAllViews();
            holder.adChoiceContainer.addView(adOptionsView, 0);

            holder.adTitle.setText(ad.getAdvertiserName());
            holder.sponsorLabel.setText(ad.getSponsoredTranslation());
            holder.socialContext.setText(ad.getAdSocialContext());

            holder.ctaBtn.setText(ad.getAdCallToAction());
            // The button is hidden when the ad supplies no call to action.
            holder.ctaBtn.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.GONE);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.ctaBtn);
            clickableViews.add(holder.adTitle);

            // The ad's clicks are limited to the button and the title.
            ad.registerViewForInteraction(holder.nativeAdContainer, holder.adIcon, clickableViews);
        }
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    /**
     * Appends after existing ads and redraws everything; adBannerAds must be called again to space
     * ads through the new rows.
     */
    public void add(List<Metro> metros) {
        mMetros.addAll(metros);
        mSize = mMetros.size();
        notifyDataSetChanged();
    }

    public void adBannerAds(Ad ad) {

        // Each pass inserts 5 past the last ad while that index is below the current size, leaving
        // four trains between ads. With 7 trains: 3 < 7 inserts at 3 (size 8), and 8 < 8 stops, so
        // only one ad is placed. An empty list gets no ads.
        while (mAdPosition + 5 < mSize) {
            mAdPosition += 5;
            mMetros.add(mAdPosition, ad);
            mSize += 1;
            notifyItemInserted(mAdPosition);
        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mSourceArrival, mDestinationArrival;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.item_metro_name);
            mSourceArrival = itemView.findViewById(R.id.item_metro_source_time);
            mDestinationArrival = itemView.findViewById(R.id.item_metro_destination_time);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout nativeAdContainer;
        MediaView adIcon;
        TextView adTitle;
        TextView sponsorLabel;
        TextView socialContext;
        Button ctaBtn;
        RelativeLayout adChoiceContainer;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);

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
