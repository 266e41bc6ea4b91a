/*
 * Shows a list of trains in a RecyclerView, with a native banner ad placed between the rows at
 * fixed gaps. Trains and ad objects share one list, and each row's view type comes from the class
 * of its element. getItemCount reports the separate counter mSize, which add and adBannerAds keep
 * equal to the list size. Callers add trains first and then call adBannerAds, which places the
 * same ad object at every free slot the current length allows.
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
import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.libs.Stdlib;
import com.solvitec.android.kolkatatransport.models.Train;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder;
     * onBindViewHolder branches on the holder class instead.
     */
    private static final int ITEM_TRAIN = 0;
    private static final int ITEM_AD = 1;

    /**
     * Language code passed to the Stdlib day-name lookups and used to pick string resources; any
     * value other than the three known languages falls back to English.
     */
    private int mLanguage;
    /**
     * Item count reported to RecyclerView; add resets it to the list size and adBannerAds
     * increments it per inserted ad.
     */
    private int mSize;
    /**
     * Index of the last inserted ad; starting at -2 puts the first ad at index 3 (-2 + 5) and
     * later ones 5 apart.
     */
    private int mAdPosition = -2;

    private Context mContext;
    /**
     * Holds Train rows and ad objects mixed; any element that is not a Train is later cast to
     * NativeBannerAd.
     */
    private List <Object> mTrains;

    /**
     * The list starts empty, so mSize is 0 and nothing is shown until add is called.
     */
    public TrainListAdapter(Context context, int language){
        mContext = context;
        mTrains = new ArrayList <> ();
        mSize = mTrains.size();
        mLanguage = language;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element that is not a Train is treated as an ad row.
        if (mTrains.get(position) instanceof Train){
            return ITEM_TRAIN;
        }
        return ITEM_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TRAIN){
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_train, parent, false);
            holder = new DataViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_fb_native_banner_ad, parent, false);
            holder = new AdViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class always matches the element type, because onCreateViewHolder chose the
        // holder from getItemViewType for this position.
        if (holder instanceof DataViewHolder){
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            Train train = (Train) mTrains.get(position);
            dataViewHolder.mName.setText(train.getTrainName());
            dataViewHolder.mNumber.setText(train.getTrainNo());
            dataViewHolder.mSourceArrival.setText(Stdlib.getBeautifiedTime(train.getSourceArrival()));
            dataViewHolder.mDestinationArrival.setText(Stdlib.getBeautifiedTime(train.getDestinationArrival()));
            dataViewHolder.mRunningDay.setText(calculateRunningDay(train));
            // Visibility is set in both branches because recycled holders may still hide the
            // message from an earlier row.
            if(train.getRemark().isEmpty()){
                dataViewHolder.mMessage.setVisibility(View.GONE);
            } else {
                dataViewHolder.mMessage.setVisibility(View.VISIBLE);
                dataViewHolder.mMessage.setText(train.getRemark());
            }
        } else {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            NativeBannerAd ad = (NativeBannerAd) mTrains.get(position);
            // adBannerAds puts one ad object at several positions, so each bind first detaches the
            // ad from any view it was registered with before registering it on this holder.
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
            // Only the call-to-action button and the title are passed as clickable; other ad views
            // are not in this list.
            List <View> clickableViews = new ArrayList<>();
            clickableViews.add(adViewHolder.ctaBtn);
            clickableViews.add(adViewHolder.adTitle);
            ad.registerViewForInteraction(adViewHolder.nativeAdContainer, adViewHolder.adIcon, clickableViews);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the counter, not mTrains.size(); both stay equal only because every list change
        // also updates mSize.
        return mSize;
    }

    /**
     * Appends after any ads already inserted and redraws the whole list; ads are not spaced into
     * the new rows until adBannerAds runs again.
     */
    public void add(List <Train> trains){
        mTrains.addAll(trains);
        mSize = mTrains.size();
        notifyDataSetChanged();
    }

    public void adBannerAds(Ad ad) {
        // Each pass inserts one ad 5 slots after the previous one while that index is below the
        // current size. With 10 trains: 3 < 10 inserts at 3 (size 11), 8 < 11 inserts at 8 (size
        // 12), 13 < 12 stops. That leaves ads at 3 and 8, so the first ad follows 3 trains and
        // later ones follow 4. A later call carries on from mAdPosition.
        while (true) {
            if (mAdPosition + 5 < mSize) {
                mAdPosition += 5;
                mTrains.add(mAdPosition, ad);
                mSize += 1;
                notifyItemInserted(mAdPosition);
            } else {
                break;
            }
        }
    }

    /**
     * Returns the raw element, which may be an ad object rather than a Train.
     */
    public Object getItem(int position) {
         return mTrains.get(position);
    }

    /**
     * Caches the text views of one train row so binding does not look them up again.
     */
    class DataViewHolder extends RecyclerView.ViewHolder{

        TextView mName;
        TextView mNumber;
        TextView mSourceArrival;
        TextView mDestinationArrival;
        TextView mRunningDay;
        TextView mMessage;

        DataViewHolder(@NonNull View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.item_train_name);
            mNumber = itemView.findViewById(R.id.item_train_number);
            mSourceArrival = itemView.findViewById(R.id.item_train_source_time);
            mDestinationArrival = itemView.findViewById(R.id.item_train_destination_time);
            mRunningDay = itemView.findViewById(R.id.item_train_running_day);
            mMessage = itemView.findViewById(R.id.item_train_message);
        }
    }

    /**
     * Caches the native ad views of one ad row; bind fills them and registers them with the ad.
     */
    class AdViewHolder extends RecyclerView.ViewHolder{

        NativeAdLayout nativeAdContainer;
        MediaView adIcon;
        TextView adTitle;
        TextView socialContext;
        TextView sponsorLabel;
        RelativeLayout adChoiceContainer;
        Button ctaBtn;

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

    /**
     * Joins the localized names of the set days from Sunday to Saturday with " | ". If all seven
     * are set, the "everyday" string replaces the list. Last, the localized running-day label and
     * a space go in front. Example: Mon and Fri give label + " " + Mon + " | " + Fri. If no day is
     * set, only the label and a trailing space remain.
     */
    private String calculateRunningDay(Train train){
        String runningDay = "";
        int totalDay = 0;
        if(train.isSun()){
            runningDay = Stdlib.getSun(mContext, mLanguage);
            totalDay++;
        }
        if(train.isMon()){
            // An empty string means no day has been added yet, so the first name goes in without a
            // separator.
            if(runningDay.isEmpty()) {
                runningDay = Stdlib.getMon(mContext, mLanguage);
            } else {
                runningDay += " | " + Stdlib.getMon(mContext, mLanguage);
            }
            totalDay++;
        }
        if(train.isTue()){
            if(runningDay.isEmpty()) {
                runningDay = Stdlib.getTue(mContext, mLanguage);
            } else {
                runningDay += " | " + Stdlib.getTue(mContext, mLanguage);
            }
            totalDay++;
        }
        if(train.isWed()){
            if(runningDay.isEmpty()) {
                runningDay = Stdlib.getWed(mContext, mLanguage);
            } else {
                runningDay += " | " + Stdlib.getWed(mContext, mLanguage);
            }
            totalDay++;
        }
        if(train.isThu()){
            if(runningDay.isEmpty()) {
                runningDay = Stdlib.getThu(mContext, mLanguage);
            } else {
                runningDay += " | " + Stdlib.getThu(mContext, mLanguage);
            }
            totalDay++;
        }
        if(train.isFri()){
            if(runningDay.isEmpty()) {
                runningDay = Stdlib.getFri(mContext, mLanguage);
            } else {
                runningDay += " | " + Stdlib.getFri(mContext, mLanguage);
            }
            totalDay++;
        }
        if(train.isSat()){
            if(runningDay.isEmpty()) {
                runningDay = Stdlib.getSat(mContext, mLanguage);
            } else {
                runningDay += " | " + Stdlib.getSat(mContext, mLanguage);
            }
            totalDay++;
        }
        // totalDay counts set flags, so 7 means every day of the week is set.
        if(totalDay == 7){
            switch (mLanguage){
                case StaticConstants.Language.ENGLISH:
                    runningDay = mContext.getString(R.string.everyday_eng);
                    break;
                case StaticConstants.Language.BENGALI:
                    runningDay = mContext.getString(R.string.everyday_bng);
                    break;
                case StaticConstants.Language.HINDI:
                    runningDay = mContext.getString(R.string.everyday_hnd);
                    break;
                default:
                    runningDay = mContext.getString(R.string.everyday_eng);
                    break;
            }
        }
        // The label is picked by language separately from the day text, with English as the
        // default here too.
        switch (mLanguage){
            case StaticConstants.Language.ENGLISH:
                return mContext.getString(R.string.running_day_eng) + ' ' +  runningDay;
            case StaticConstants.Language.BENGALI:
                return mContext.getString(R.string.running_day_bng) + ' ' +  runningDay;
            case StaticConstants.Language.HINDI:
                return mContext.getString(R.string.running_day_hnd) + ' ' +  runningDay;
            default:
                return mContext.getString(R.string.running_day_eng) + ' ' +  runningDay;
        }
    }
}
