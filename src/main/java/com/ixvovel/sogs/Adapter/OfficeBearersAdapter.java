/*
 * Shows office-bearer records in a RecyclerView, one card per record, and narrows them with a
 * search filter. The constructor keeps two references to the caller's list: the full list, which
 * this class never changes, and the shown list, which getItemCount and onBindViewHolder read.
 * getFilter builds the narrowed list off the main thread, and publishResults swaps it in as the
 * shown list and asks the view to redraw. Myholder looks up each TextView once per inflated row,
 * so binding only has to set text.
 */
package com.ixvovel.sogs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixvovel.sogs.Model.OfficeBearersModel;
import com.ixvovel.sogs.R;

import java.util.ArrayList;
import java.util.List;

public class OfficeBearersAdapter extends RecyclerView.Adapter<OfficeBearersAdapter.Myholder> implements Filterable{

    /**
     * Both fields point at the caller's list until a filter runs; after that the second holds
     * either a new filtered list or the full list again.
     */
    List<OfficeBearersModel> dataModelArrayList, dataModelArrayListFilter;
    private LayoutInflater mInflater;

    public OfficeBearersAdapter(Context context,List<OfficeBearersModel>data){
        this.mInflater = LayoutInflater.from(context);
        this.dataModelArrayList=data;
        this.dataModelArrayListFilter=data;
    }
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.itemview, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        // position indexes the shown list, not the full one, which keeps binding in step with
        // getItemCount.
        OfficeBearersModel currentObj = dataModelArrayListFilter.get(position);
        holder.mBodyForTheYear.setText(currentObj.getmBodyForTheYear());
        // Each field gets a fixed label in front; a null value shows as the word null, since
        // string concatenation turns null into that text.
        holder.mTrusty.setText("Trustees- "+currentObj.getTrusty());
        holder.mPresident.setText("President- "+currentObj.getmPresident());
        holder.mVicepresident.setText("Vice President- "+currentObj.getmVicePresident());
        holder.mHonserc.setText("Hon Secretary- "+currentObj.getmHonSecretary());
        holder.mTreasurer.setText("Treasurer- "+currentObj.getmTreasurer());
        holder.mClinical.setText("Clinical Secretary- "+currentObj.getmClinicalSecretary());
        holder.mRepresntive.setText("Representitive- "+currentObj.getmRepresentitiveToFogsi());
        holder.mShirodkarP.setText("Shirodkars Oration Presenter- "+currentObj.getmShirodkarsOrationPresenter());
        holder.mShirodkarO.setText("Shirodkars Oration- "+currentObj.getmShirodkarsOration());
        holder.amogs.setText("Amogs Representive- "+currentObj.getAmogsRepresentive());
        holder.websiteco.setText("Website Co-ordinate- "+currentObj.getWebSiteCo());
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a narrowing search shrinks the row count.
        return dataModelArrayListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Worked out on the filter's thread; the rows on screen change in publishResults.
                // An empty query puts the full list back on screen.
                List<OfficeBearersModel> shown;
                if (charString.isEmpty()) {
                    shown = dataModelArrayList;
                } else {
                    List<OfficeBearersModel> filteredList = new ArrayList<>();
                    for (OfficeBearersModel officeBearer : dataModelArrayList) {
                        // The body name is lower-cased on both sides, so case is ignored there;
                        // the president name is matched as typed, so case matters. For the query
                        // Abc, a body xabcx matches, and a president Abc Def matches but abc def
                        // does not.
                        if (officeBearer.getmBodyForTheYear().toLowerCase().contains(charString.toLowerCase()) || officeBearer.getmPresident().contains(charSequence)) {
                            filteredList.add(officeBearer);
                        }
                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering, so the shown list is replaced on
                // the same thread that redraws the rows.
                dataModelArrayListFilter = (ArrayList<OfficeBearersModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the twelve TextViews of one row; each id must exist in R.layout.itemview, or the field
     * is null and binding it throws.
     */
    class Myholder extends RecyclerView.ViewHolder {
        TextView mBodyForTheYear,mTrusty,mPresident,mVicepresident,mHonserc,mTreasurer,mClinical,mRepresntive,mShirodkarP,mShirodkarO,websiteco,amogs;
        public Myholder(View itemView) {
            super(itemView);
            mBodyForTheYear = (TextView)itemView.findViewById(R.id.bodyOfyear);
            mTrusty = (TextView)itemView.findViewById(R.id.trusty);
            mPresident = (TextView)itemView.findViewById(R.id.president);
            mVicepresident = (TextView)itemView.findViewById(R.id.vicepresident);
            mHonserc = (TextView)itemView.findViewById(R.id.honserc);
            mTreasurer = (TextView)itemView.findViewById(R.id.treasurer);
            mClinical = (TextView)itemView.findViewById(R.id.clinical);
            mRepresntive = (TextView)itemView.findViewById(R.id.representive);
            mShirodkarP = (TextView)itemView.findViewById(R.id.shirodkarP);
            mShirodkarO = (TextView)itemView.findViewById(R.id.shirodkarO);
            amogs = (TextView)itemView.findViewById(R.id.amogs);
            websiteco = (TextView)itemView.findViewById(R.id.websiteco);
        }
    }
}
