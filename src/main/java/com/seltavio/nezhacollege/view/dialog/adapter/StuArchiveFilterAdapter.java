/*
 * Shows filter groups in a list, each a heading above a set of options the user picks from.
 * Clicking an option leaves at most that one checked in its group. Each FilterBean's type id
 * chooses one of two registered providers: one lays the options out as wrapping chips in a
 * flexbox, the other stacks them vertically. Selection is written straight into each option's
 * BaseFilterBean, so the caller reads the chosen filters back from the same list it passed in.
 * Both providers rebuild all option views on every bind.
 */
package com.seltavio.nezhacollege.view.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.NoLeftPaddingFlexboxLayout;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.BaseFilterBean;
import com.seltavio.nezhacollege.bean.FilterBean;

import androidx.annotation.Nullable;

import java.util.List;

public class StuArchiveFilterAdapter extends MultipleItemRvAdapter<FilterBean, BaseViewHolder> {

    /**
     * getViewType returns FilterBean.getTypeId(), so an item's type id must equal one of these
     * values to reach a provider registered here.
     */
    public static int otherViewType=12,classViewType=13;

    public StuArchiveFilterAdapter(@Nullable List<FilterBean> data) {
        super(data);
        // Sets up the providers from registerItemProvider. It has to run after super(data) and
        // before any row is bound.
        finishInitialize();
    }

    @Override
    public int getViewType(FilterBean filterBean) {
        return filterBean.getTypeId();
    }

    @Override
    public void registerItemProvider() {
        final BaseItemProvider otherItemProvider = new BaseItemProvider<FilterBean, BaseViewHolder>() {
            @Override
            public int viewType() {
                return otherViewType;
            }

            @Override
            public int layout() {
                return R.layout.layout_filter_other;
            }

            @Override
            public void convert(BaseViewHolder helper, FilterBean data, int position) {
                helper.setText(R.id.tv_tag, data.getType());
                final List<BaseFilterBean> filterList = data.getFilterList();
                NoLeftPaddingFlexboxLayout otherLayout = helper.getView(R.id.fbl_other);
                // A recycled holder still contains the chips of the group last bound to it, so the
                // container is emptied before it is rebuilt. A null option list leaves it empty.
                otherLayout.removeAllViews();

                if (filterList != null){

                    for (int i = 0; i < filterList.size(); i++) {
                        final CheckedTextView checkedTextView = (CheckedTextView)
                                LayoutInflater.from(otherLayout.getContext()).inflate(R.layout.layout_filter_other_item,null);
                        final BaseFilterBean baseFilterBean = filterList.get(i);
                        checkedTextView.setText(baseFilterBean.getName());
                        checkedTextView.setChecked(baseFilterBean.isSelected());
                        // The tag links each chip to its bean, so the click handler can reach
                        // every sibling's bean through the views alone.
                        checkedTextView.setTag(baseFilterBean);
                        // single choice: the clicked option toggles, all others are cleared
                        checkedTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Walks every chip currently in the container, so each child must
                                // be a CheckedTextView tagged with a BaseFilterBean.
                                for (int j = 0; j < otherLayout.getChildCount(); j++){
                                    CheckedTextView view = (CheckedTextView) otherLayout.getChildAt(j);
                                    if (view != v) {
                                        BaseFilterBean bean = (BaseFilterBean) view.getTag();
                                        bean.setSelected(false);
                                        view.setChecked(false);
                                    }else {
                                        BaseFilterBean bean = (BaseFilterBean) view.getTag();
                                        // Both the bean and the view take the negation of the
                                        // pre-click state, so the bean is written before the view
                                        // flips. Clicking a checked chip unchecks it and leaves
                                        // nothing selected in the group. Clicking an unchecked
                                        // chip checks it and clears the rest.
                                        bean.setSelected(!view.isChecked());
                                        view.setChecked(!view.isChecked());
                                    }
                                }
                            }
                        });

                        otherLayout.addView(checkedTextView);

                        // The params are read only after addView, because only then does the chip
                        // carry flexbox params that can be cast and adjusted.
                        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams)checkedTextView.getLayoutParams();
                        // The first chip starts flush at the left, each later chip gets a 13dp gap
                        // before it, and every chip gets 20dp below. dp2px converts these values
                        // to pixels for the screen density.
                        if (i != 0){
                            lp.leftMargin = SizeUtils.dp2px(13);
                        }
                        lp.bottomMargin = SizeUtils.dp2px(20);
                        checkedTextView.setLayoutParams(lp);

                    }
                }
            }
        };
        mProviderDelegate.registerProvider(otherItemProvider);

        // Class-type groups stack their options vertically in a LinearLayout, with the same
        // single-choice click handling as the chips.
        final BaseItemProvider classItemProvider = new BaseItemProvider<FilterBean, BaseViewHolder>() {
            @Override
            public int viewType() {
                return classViewType;
            }

            @Override
            public int layout() {
                return R.layout.layout_filter_class;
            }

            @Override
            public void convert(BaseViewHolder helper, FilterBean data, int position) {
                helper.setText(R.id.tv_tag, data.getType());
                final List<BaseFilterBean> filterList = data.getFilterList();
                LinearLayout classLayout = helper.getView(R.id.ll_class);
                // Emptied for the same reason as the flexbox: holders are recycled along with
                // their old children.
                classLayout.removeAllViews();

                if (filterList != null){
                    for (int i = 0; i < filterList.size(); i++) {
                        final CheckedTextView checkedTextView = (CheckedTextView)
                                LayoutInflater.from(classLayout.getContext()).inflate(R.layout.layout_filter_class_item,null);
                        final BaseFilterBean baseFilterBean = filterList.get(i);

                        checkedTextView.setText(baseFilterBean.getName());
                        checkedTextView.setChecked(baseFilterBean.isSelected());
                        checkedTextView.setTag(baseFilterBean);
                        checkedTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int j = 0; j < classLayout.getChildCount(); j++){
                                    CheckedTextView view = (CheckedTextView) classLayout.getChildAt(j);
                                    if (view != v) {
                                        BaseFilterBean bean = (BaseFilterBean) view.getTag();
                                        bean.setSelected(false);
                                        view.setChecked(false);
                                    }else {
                                        BaseFilterBean bean = (BaseFilterBean) view.getTag();
                                        bean.setSelected(!view.isChecked());
                                        view.setChecked(!view.isChecked());
                                    }
                                }
                            }
                        });

                        classLayout.addView(checkedTextView);

                        // Example with three options: each gets a 20dp top margin, and only the
                        // third also gets 20dp below, so the list ends with the same gap it starts
                        // with.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) checkedTextView.getLayoutParams();
                        lp.topMargin = SizeUtils.dp2px(20);
                        if (i == filterList.size() - 1){
                            lp.bottomMargin = SizeUtils.dp2px(20);
                        }
                        checkedTextView.setLayoutParams(lp);

                    }

                }
            }
        };
        mProviderDelegate.registerProvider(classItemProvider);


    }
}
