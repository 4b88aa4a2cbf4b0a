package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.criteria.BaseCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for cosmocalendar's MultipleSelectionManager (the library is not served here): a tap
 * toggles a day, and every day that passes an added criterion counts as selected.
 */
public class MultipleSelectionManager extends BaseSelectionManager {
    private final List<BaseCriteria> criteria = new ArrayList<>();

    public MultipleSelectionManager(Runnable onChange) {
        super(onChange);
    }

    @Override
    public void toggleDay(Day day) {
        if (!days.remove(day)) {
            days.add(day);
        }
        onChange.run();
    }

    @Override
    public boolean isDaySelected(Day day) {
        for (BaseCriteria criterion : criteria) {
            if (criterion.isCriteriaPassed(day)) {
                return true;
            }
        }
        return super.isDaySelected(day);
    }

    public void addCriteriaList(List<BaseCriteria> criteriaList) {
        criteria.addAll(criteriaList);
        onChange.run();
    }
}
