/*
 * Extends the league timeline adapter with one extra card kind for follow suggestions.
 * getItemViewType maps suggestion cards to type 2, onCreateViewHolder builds a SuggestionsHolder
 * for that type, and every other type is left to the parent. The same post list is passed to the
 * parent and kept here, so both read the same rows by position.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.LeagueTimelineAdapter;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

/**
 * The timeline card adapter of the follow feed and the friend profile: the league timeline's
 * multi-category card adapter, used with the page type "followpage", "friendpage" or "", plus the
 * follow suggestions card (category "followsuggestions"), whose riders FriendSuggestAdapter lists.
 */
public class FollowFragmentAdapter extends LeagueTimelineAdapter {

    private static final int VIEW_TYPE_SUGGESTIONS = 2;
    private List<MyRideModel> postItems;
    private Context context;

    public FollowFragmentAdapter(List<MyRideModel> postItems, Context context, ViewInterface viewInterface, String pagetype) {
        super(postItems, context, viewInterface, pagetype);
        this.postItems = postItems;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only a non-zero parent type is replaced: a "followsuggestions" card the parent types as
        // 1 becomes 2, while a row the parent types as 0 keeps 0 whatever its category.
        return type != 0 && "followsuggestions".equals(postItems.get(position).getCategory()) ? VIEW_TYPE_SUGGESTIONS : type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SUGGESTIONS) {
            return new SuggestionsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.followsuggestions_card, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    class SuggestionsHolder extends BaseViewHolder {
        LinearLayout ll_suggestions;
        TextView tv_title;
        RecyclerView rv_suggestions;

        SuggestionsHolder(View itemView) {
            super(itemView);
            ll_suggestions = itemView.findViewById(R.id.ll_suggestions);
            tv_title = itemView.findViewById(R.id.tv_suggestions_title);
            rv_suggestions = itemView.findViewById(R.id.rv_suggestions);
        }

        @Override
        public void onBind(int position) {
            // The parent bind runs first; then the card's title is set and its suggestion list is
            // shown horizontally through FriendSuggestAdapter, which also receives the
            // ll_suggestions container.
            super.onBind(position);
            MyRideModel card = postItems.get(position);
            tv_title.setText(card.getTitle());
            rv_suggestions.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv_suggestions.setAdapter(new FriendSuggestAdapter(context, card.getSugglist(), ll_suggestions));
        }

        /**
         * Nothing is held by this holder that needs resetting between binds.
         */
        @Override
        protected void clear() {
        }
    }
}
