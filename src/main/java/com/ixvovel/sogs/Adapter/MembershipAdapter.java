/*
 * Shows member details in a RecyclerView and filters them by a typed query. mData holds the full
 * list and mDataFilter the rows on screen. Both start as the same list, and onBindViewHolder and
 * getItemCount read only mDataFilter. performFiltering builds a list of members whose name
 * contains the query (ignoring case) or whose mobile number contains it exactly as typed.
 * publishResults then swaps that list in and redraws.
 */
package com.ixvovel.sogs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixvovel.sogs.Model.MemberModel;
import com.ixvovel.sogs.R;

import java.util.ArrayList;
import java.util.List;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.ViewHolder> implements Filterable {

    private List<MemberModel> mData;
    /**
     * The rows being displayed. Filtering replaces this reference and never changes mData, so
     * clearing the query can bring back every member.
     */
    private List<MemberModel> mDataFilter;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public MembershipAdapter(Context context, List<MemberModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mDataFilter = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.memberlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the filtered list, not mData.
        MemberModel memberModel = mDataFilter.get(position);

        holder.txtName.setText(memberModel.getMemberName());
        holder.txtGender.setText(memberModel.getMemberGender());
        holder.txtDOB.setText(memberModel.getMemberDOB());
        holder.txtTown.setText(memberModel.getMemberTown());
        Log.e("MobileNo",memberModel.getMemberMobileNo());
        holder.txtMobileNo.setText(memberModel.getMemberMobileNo());
        holder.txtEmailId.setText(memberModel.getMemberEmailId());
        holder.txtQual.setText(memberModel.getMemberQualification());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mDataFilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // worked out on the filter's thread; the rows on screen change in publishResults
                List<MemberModel> shown;
                // An empty query shows the full list again, the very same object as mData.
                if (charString.isEmpty()) {
                    shown = mData;
                } else {
                    List<MemberModel> filteredList = new ArrayList<>();
                    for (final MemberModel row : mData) {
                        // match on name or mobile number
                        if (row.getMemberName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.getMemberMobileNo().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // publishResults runs on the UI thread, so the row list is replaced here and the
                // adapter is redrawn right after.
                mDataFilter = (ArrayList<MemberModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtGender;
        TextView txtDOB;
        TextView txtTown;
        TextView txtMobileNo;
        TextView txtEmailId;
        TextView txtQual;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.textViewName);
            txtGender = itemView.findViewById(R.id.textViewGender);
            txtDOB = itemView.findViewById(R.id.textViewDOB);
            txtTown = itemView.findViewById(R.id.textViewTown);
            txtMobileNo = itemView.findViewById(R.id.textViewMobileNo);
            txtEmailId = itemView.findViewById(R.id.textViewEmailId);
            txtQual = itemView.findViewById(R.id.textViewQual);
        }
    }
}
