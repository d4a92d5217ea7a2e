/*
 * Holds the views of one Affect row in a RecyclerView and forwards taps on the whole row to an
 * IEvClick with the Affect last given to setAffect. The click listener is installed once in the
 * constructor and reads the field only at tap time, so whoever binds the row must call setAffect
 * on every bind. Text, colour and icon are filled through the setters and exposed views.
 */
package ru.sybetra.smarthome.events.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthomemodule.Models.Affect;

public class AffectViewHolder extends RecyclerView.ViewHolder {

    protected CardView rootView;
    private TextView titleTV;
    private TextView warningTV;
    private TextView timeTV;
    private View indicatorV;
    private ImageView iconIV;
    private Affect affect;

    public AffectViewHolder(View itemView, IEvClick onClickListener) {
        super(itemView);
        titleTV = itemView.findViewById(R.id.tv_name);
        warningTV = itemView.findViewById(R.id.tv_warning);
        indicatorV = itemView.findViewById(R.id.v_indicator);
        iconIV = itemView.findViewById(R.id.iv);
        timeTV = itemView.findViewById(R.id.tv_time);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when no listener was given or before setAffect has been called.
                if (onClickListener != null && affect != null){
                    onClickListener.OnClick(affect);
                }
            }
        });
    }


    /**
     * Takes a string resource id, unlike the String overload below.
     */
    public void setTitle(int title){
        titleTV.setText(title);
    }

    public void setTitle(String title){
        titleTV.setText(title);
    }

    public void setWarning(String text) {
        warningTV.setText(text);
    }

    /**
     * Expects a drawable or colour resource id, not a colour value.
     */
    public void setIndicatorColor(int idColor) {
        indicatorV.setBackgroundResource(idColor);
    }

    public void setTime(String time) {
        timeTV.setText(time);
    }

    public ImageView getIconIV() {
        return iconIV;
    }

    public TextView getTime() {
        return timeTV;
    }

    public TextView getWarning() {
        return warningTV;
    }

    public void setAffect(Affect affect) {
        this.affect = affect;
    }

    public interface IEvClick{
        void OnClick(Affect affect);
    }
}
