/*
 * Feeds a RecyclerView from one List<Object> that mixes Bus rows with native banner ad rows, and
 * tells the two apart by runtime type. Callers append buses with add, then call adBannerAds to
 * place the same ad object at a fixed spacing. getItemViewType picks the layout from each
 * element's class, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it.
 * mSize and mAdPosition are shared by both mutators, so the item count and the next ad slot carry
 * over between calls.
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
import com.solvitec.android.kolkatatransport.models.Bus;

import java.util.ArrayList;
import java.util.List;

public class BusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds Bus objects and ad objects side by side; any element that is not a Bus is cast to
     * NativeBannerAd when bound.
     */
    private List<Object> mBuses;
    /**
     * Kept equal to mBuses.size() by add and adBannerAds; getItemCount reports it.
     */
    private int mSize;
    /**
     * Index of the last inserted ad; starting at -2 with a stride of 5 puts the first ad at index
     * 3.
     */
    private int mAdPosition = -2;

    private static final int ITEM_BUS = 0;
    private static final int ITEM_AD = 1;

    public BusListAdapter(Context context) {
        mContext = context;
        mBuses = new ArrayList<>();
        mSize = mBuses.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_BUS;

        // Any non-Bus element counts as an ad row, so the holder type follows directly from the
        // list contents.
        if (mBuses.get(position) instanceof Bus) {
            viewType = ITEM_BUS;
        } else {
            viewType = ITEM_AD;
        }

        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_BUS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bus, viewGroup, false);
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
            Bus bus = (Bus) mBuses.get(position);

            holder.mNumber.setText(bus.getNumber());
            holder.mName.setText(bus.getName());
            holder.mType.setText(bus.isAc() ? "AC" : "Non-AC");

        } else {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            NativeBannerAd ad = (NativeBannerAd) mBuses.get(position);

            // One ad instance fills every ad slot and holders are recycled, so the ad is detached
            // from its previous view before it is registered on this row.
            ad.unregisterView();

            AdOptionsView adOptionsView = new AdOptionsView(mContext, ad, holder.nativeAdContainer);
            // Clearing first stops a recycled holder from collecting one options view per bind.
            holder.adChoiceContainer.removeAllViews();
            holder.adChoiceContainer.addView(adOptionsView, 0);

            holder.adTitle.setText(ad.getAdvertiserName());
            holder.sponsorLabel.setText(ad.getSponsoredTranslation());
            holder.socialContext.setText(ad.getAdSocialContext());

            holder.ctaBtn.setText(ad.getAdCallToAction());
            // The button is hidden when the ad has no call to action, so an empty button never
            // shows.
            holder.ctaBtn.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.GONE);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.ctaBtn);
            clickableViews.add(holder.adTitle);

            // Only the button and the title are clickable; the icon view is passed separately.
            ad.registerViewForInteraction(holder.nativeAdContainer, holder.adIcon, clickableViews);
        }
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    /**
     * New buses go after any ads already placed and the whole list is redrawn; call adBannerAds
     * again to fill ad slots among the new rows.
     */
    public void add(List<Bus> buses) {
        mBuses.addAll(buses);
        mSize = mBuses.size();
        notifyDataSetChanged();
    }

    public void adBannerAds(Ad ad) {

        // Each pass inserts 5 past the last ad while that index still holds an existing element,
        // which leaves four buses between ads. With 10 buses: 3 < 10 inserts at 3 (size 11), 8 <
        // 11 inserts at 8 (size 12), and 13 < 12 stops. The ad must be a NativeBannerAd because
        // binding casts it.
        while (mAdPosition + 5 < mSize) {

            mAdPosition += 5;
            mBuses.add(mAdPosition, ad);
            mSize += 1;
            notifyItemInserted(mAdPosition);
        }
    }

    /**
     * Returns the raw element, which may be a Bus or an ad, so callers must check its type.
     */
    public Object getItem(int position) {
        return mBuses.get(position);
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        TextView mNumber, mName, mType;

        DataViewHolder(@NonNull View itemView) {
            super(itemView);

            mNumber = itemView.findViewById(R.id.item_bus_number);
            mName = itemView.findViewById(R.id.item_bus_first_last_station);
            mType = itemView.findViewById(R.id.item_bus_type);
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
