/*
 * Builds the feedback section where the user ticks problem types and writes a short description,
 * keeping both in a ProblemTypeCompVM obtained in applyAttributes. initData fills the recycler
 * with one unselected cell per type name from the view model, clears the description and sets the
 * length counter to 0. The view model must already exist at that point, or checkNotNull throws.
 * Each item cell's listener adds or removes its name in the view model, and the text watcher from
 * initObservers stores the trimmed description there and refreshes the counter. getProblemDec and
 * getProblemTypeData read values back and return null when no view model exists.
 */
package com.dz.business.personal.ui.component;

import android.text.Spanned;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.AttrRes;

import app.base.component.ComponentViewModels;
import app.core.business.personal.data.ProblemType;
import app.ui.listener.ActionListenerHost;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.personal.R;
import com.dz.business.personal.databinding.PersonalFbkProblemTypeCompBinding;
import com.dz.business.personal.vm.ProblemTypeCompVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

public final class ProblemTypeComp extends UIConstraintComponent<PersonalFbkProblemTypeCompBinding, String> implements ActionListenerHost<ProblemTypeComp.ActionListener> {
    public interface ActionListener extends app.ui.listener.ActionListener {
    }

    public ActionListener actionListener;
    /**
     * Assigned in applyAttributes and null until then; most readers tolerate null by returning
     * null or doing nothing, but initData does not.
     */
    public ProblemTypeCompVM viewModel;

    public ProblemTypeComp(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public ProblemTypeComp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public ProblemTypeComp(Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Fills defaults chosen by mask bits: bit 2 replaces the attribute set with null and bit 4
     * replaces defStyleAttr with 0. The one-argument constructor passes 6, so both are defaulted
     * and the call becomes (context, null, 0); the two-argument one passes 4 and keeps its
     * attribute set.
     */
    public ProblemTypeComp(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setMActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ActionListener getMActionListener() {
        return this.actionListener;
    }

    /**
     * Reads the listener through the host interface's default implementation rather than the field
     * directly.
     */
    public ActionListener getActionListener() {
        return (ActionListener) ActionListenerHost.DefaultImpls.getActionListener(this);
    }

    @Override
    public void setActionListener(ActionListener listener) {
        ActionListenerHost.DefaultImpls.setActionListener(this, listener);
    }

    @Override
    public void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Only the view model is set up here; nothing is read from the attribute set.
        this.viewModel = (ProblemTypeCompVM) ComponentViewModels.obtainViewModel(this, ProblemTypeCompVM.class);
    }

    @Override
    public void initData() {
        // Clearing first means a repeated initData rebuilds the list instead of appending a second
        // copy of every type.
        getMViewBinding().rvProblemType.clearCells();
        ProblemTypeCompVM problemTypeCompVM = this.viewModel;
        List<String> problemTypes = problemTypeCompVM == null ? null : problemTypeCompVM.getProblemTypes();
        // Throws if the view model is missing, so applyAttributes must have run before this.
        Intrinsics.checkNotNull(problemTypes);
        getMViewBinding().rvProblemType.addCells(createItemCells(problemTypes));
        // The description is emptied, so the hint set next is what the field shows.
        getMViewBinding().etProblemDec.setText((CharSequence) null);
        getMViewBinding().etProblemDec.setHint(getContext().getString(R.string.personal_briefly_explain_your_problem));
        TextView textView = getMViewBinding().tvQuantity;
        String string = getContext().getString(R.string.personal_quantity);
        // personal_quantity takes one format argument, the character count, which starts at 0
        // here.
        String format = String.format(string, Arrays.copyOf(new Object[]{0}, 1));
        textView.setText(format);
        // 标题中的 "*" 单独着色
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.personal_problem_type));
        // personal_problem_type must contain "*". Otherwise indexOf returns -1 and setSpan rejects
        // a negative start. Only the first "*" is colored: for "Type*" the span covers [4, 5).
        spannableString.setSpan(new ForegroundColorSpan(getColorById(R.color.common_FFE55749)), StringsKt.indexOf(spannableString, "*", 0, false), StringsKt.indexOf(spannableString, "*", 0, false) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getMViewBinding().tvTitle.setText(spannableString);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
        // A TextWatcher fires on every edit, including text set in code, so the view model and the
        // counter stay in step with the field.
        getMViewBinding().etProblemDec.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is what gets stored and counted: "  ab " is saved as "ab" and
                // the counter shows 2.
                String problemDec = StringsKt.trim((CharSequence) ((PersonalFbkProblemTypeCompBinding) ProblemTypeComp.this.getMViewBinding()).etProblemDec.getText().toString()).toString();
                ProblemTypeCompVM problemTypeCompVM = ProblemTypeComp.getViewModel(ProblemTypeComp.this);
                // Without a view model the text is not stored, but the counter below still
                // updates.
                if (problemTypeCompVM != null) {
                    problemTypeCompVM.setProblemDec(problemDec);
                }
                TextView textView = ((PersonalFbkProblemTypeCompBinding) ProblemTypeComp.this.getMViewBinding()).tvQuantity;
                String string = ProblemTypeComp.this.getContext().getString(R.string.personal_quantity);
                String format = String.format(string, Arrays.copyOf(new Object[]{problemDec.length()}, 1));
                textView.setText(format);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Static accessor the anonymous listeners use to reach the view model field.
     */
    public static final ProblemTypeCompVM getViewModel(ProblemTypeComp comp) {
        return comp.viewModel;
    }

    /**
     * Reads the description from the view model, which the text watcher feeds with trimmed text;
     * null when there is no view model.
     */
    public final String getProblemDec() {
        ProblemTypeCompVM problemTypeCompVM = this.viewModel;
        if (problemTypeCompVM == null) {
            return null;
        }
        return problemTypeCompVM.getProblemDec();
    }

    /**
     * Returns whatever the view model holds as problem type data, or null without a view model.
     */
    public final List<String> getProblemTypeData() {
        ProblemTypeCompVM problemTypeCompVM = this.viewModel;
        if (problemTypeCompVM == null) {
            return null;
        }
        return problemTypeCompVM.getProblemTypeData();
    }

    /**
     * One cell per name, in list order; an empty list yields no cells.
     */
    public final List<RecyclerCell<?>> createItemCells(List<String> list) {
        List<RecyclerCell<?>> arrayList = new ArrayList<>();
        for (String problemType : list) {
            arrayList.add(createItemCell(problemType));
        }
        return arrayList;
    }

    public final RecyclerCell<?> createItemCell(String str) {
        RecyclerCell recyclerCell = new RecyclerCell<>();
        recyclerCell.setViewClass(ProblemTypeItemComp.class);
        // Every type starts out unselected when the cell is built.
        ProblemType problemTypeItem = new ProblemType(str, false);
        recyclerCell.setData(problemTypeItem);
        recyclerCell.setActionListener3(new ProblemTypeItemComp.ProblemTypeListener() {
            @Override
            public void onTypeChanged(ProblemType item) {
                // A null item is ignored; a selected item adds its name to the view model and a
                // deselected one removes it, so the view model follows each toggle as it happens.
                if (item != null) {
                    ProblemTypeComp comp = ProblemTypeComp.this;
                    if (item.isSelected()) {
                        ProblemTypeCompVM problemTypeCompVM = ProblemTypeComp.getViewModel(comp);
                        if (problemTypeCompVM != null) {
                            problemTypeCompVM.addProblemType(item.getName());
                        }
                    } else {
                        ProblemTypeCompVM problemTypeCompVM = ProblemTypeComp.getViewModel(comp);
                        if (problemTypeCompVM != null) {
                            problemTypeCompVM.removeProblemType(item.getName());
                        }
                    }
                }
            }
        });
        return recyclerCell;
    }

    /**
     * These three delegate to RecyclerCellHelper so the component can find its own cell, parent
     * recycler and adapter position when hosted inside a list.
     */
    @Override
    public RecyclerCell<?> getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }
}
