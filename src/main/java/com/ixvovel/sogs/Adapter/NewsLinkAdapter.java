/*
 * Lists news items as cards showing a name and a link, and opens the link in a browser when a card
 * is tapped. The link text, both as shown and as used, drops its first two characters. The browser
 * address is a fixed prefix followed by that remainder.
 */
package com.ixvovel.sogs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvovel.sogs.Model.NewLinks;
import com.ixvovel.sogs.R;

import java.util.ArrayList;

public class NewsLinkAdapter extends RecyclerView.Adapter<NewsLinkAdapter.MyHolder> {
    /**
     * A field reused by every bind, so it always holds the item bound most recently, not the item
     * of any given row.
     */
    NewLinks news = null;
    private Context context;
    private ArrayList<NewLinks> news_list;

    public NewsLinkAdapter(Context context, ArrayList<NewLinks> news_list){
        this.context = context;
        this.news_list = news_list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Any exception while binding is printed and skipped. A link shorter than two characters,
        // for example, makes substring throw, leaving the recycled holder with whatever it showed
        // before.
        try {
            news = news_list.get(position);
            Log.e("ID", "" + news.getId());
            Log.e("Name", "" + news.getNewsName());
            Log.e("Link", "" + news.getNewsLink());
            // Set item views based on your views and data model
            holder.txtNewsName.setText(news.getNewsName());
            // substring(2) drops the first two characters, so a link "xyabc" is shown as "abc".
            holder.txtNewsLink.setText(news.getNewsLink().substring(2));
            // keep this row's item; the field changes as other rows are bound
            final NewLinks item = news;
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the address from the fixed prefix and the same two-character-trimmed
                    // link shown in the row, so "xyabc" opens the prefix followed by "abc".
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/"+item.getNewsLink().substring(2)));
                    context.startActivity(browserIntent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return news_list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txtNewsName;
        TextView txtNewsLink;
        CardView cardView;

        public MyHolder(View itemView) {
            super(itemView);

            txtNewsName= (TextView)itemView.findViewById(R.id.news_name);
            txtNewsLink = (TextView)itemView.findViewById(R.id.news_link);
            // The whole card is the click target, not only the link text.
            cardView = itemView.findViewById(R.id.card_view);

        }
    }
}
