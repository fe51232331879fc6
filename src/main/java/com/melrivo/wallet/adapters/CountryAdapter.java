/*
 * Lists currencies as rows labelled with the credit string and the currency, and shows each
 * country's flag from a drawable named by the entry. Tapping a row copies that country's code,
 * currency, symbol and name into static Utils fields, then calls the OnItemClick listener. Later
 * screens, such as the contact adapter, read the chosen country from Utils rather than from this
 * adapter.
 */
package com.melrivo.wallet.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrivo.wallet.entities.Curency;
import com.melrivo.wallet.utils.OnItemClick;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter
{
    public final Context context;
    public final OnItemClick onItemClick;
    /**
     * Rows map one to one onto this list's entries, and each position indexes it directly.
     */
    public final List<Curency> countryList;

    public CountryAdapter(List<Curency> countryList, Context context, FragmentActivity fragmentActivity, OnItemClick onItemClick)
    {
        Activity activity =new Activity();
        this.countryList = countryList;
        this.context = context;
        this.onItemClick=onItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_country, viewGroup, false);
        return new PayCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i)
    {
        final PayCardViewHolder holder = (PayCardViewHolder) viewHolder;
        final Curency    country = countryList.get(i);

        // For a currency "EUR", the label is the credit string, a space, then "EUR".
        holder.txt_name_country.setText(context.getString(R.string.credit)+" "+country.getCurrency());
        holder.expandable_button_town.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // CODE_COUNTRY and CODES_COUNT both get the country code. CODES_COUNT is the
                // prefix AdapterSectionRecyclerContact puts in place of a phone number's leading
                // 0.
                Utils.CODE_COUNTRY=country.getCountry().getCode();
                Utils.CODES_COUNT=country.getCountry().getCode();
                Utils.CURRENCY_COUNTRY=country.getCurrency();
                // Arabic selects getSymbolAr, and any other Utils.LANGUAGE value, including null,
                // gets the default symbol. Putting the constant first in equals avoids a
                // NullPointerException when LANGUAGE is null.
                if ("ar".equals(Utils.LANGUAGE))
                {
                    Utils.SYMBOL_COUNTRY=country.getCountry().getSymbolAr();
                }else {
                    Utils.SYMBOL_COUNTRY=country.getCountry().getSymbol();
                }
                Utils.NAME_COUNTRY=country.getCountry().getName();

                // Called only after all the Utils fields are set, so the listener already sees the
                // new country. The argument is an empty string, not an id.
                onItemClick.onClick("");

                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 5);

                } catch (Exception e) {
                    e.printStackTrace();
                }






            }
        });
        try
        {
             // The flag string names a drawable resource in this app's package. getIdentifier
             // returns 0 when no such drawable exists. A 0 id or a null name skips setting the
             // image, so the view keeps whatever it showed before.
             String uri = country.getCountry().getFlag();
             int imageResource = 0;
             if (uri != null)
             {
                 imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
             }
             if (imageResource != 0)
             {
                 Drawable     res = context.getResources().getDrawable(imageResource);
                 holder.img_country.setImageDrawable(res);
             }
         } catch (Resources.NotFoundException e)
         {
             e.printStackTrace();
         }
    }



    @Override
    public int getItemCount()
    {
        return countryList.size();
    }

    public final class PayCardViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView img_country;
        public final LinearLayout expandable_button_town;
        public final TextView txt_name_country;

        public PayCardViewHolder(@NonNull View itemView)
        {
            super(itemView);
            img_country = itemView.findViewById(R.id.img_country);
            expandable_button_town = itemView.findViewById(R.id.expandable_button_town);
            txt_name_country = itemView.findViewById(R.id.txt_name_country);
        }
    }
}
