package com.applikeysolutions.cosmocalendar.selection.criteria;

import com.applikeysolutions.cosmocalendar.model.Day;

/**
 * Stand-in for cosmocalendar's BaseCriteria (the library is not served here): says whether a day
 * passes.
 */
public abstract class BaseCriteria {
    public abstract boolean isCriteriaPassed(Day day);
}
