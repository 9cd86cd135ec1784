/*
 * Supplies the drop-down contents for the birthday selectors and turns their selections into
 * dates, either storing all of them through DataManager for the wizard or updating, adding or
 * deleting one child in dialog mode. Each drop-down has a hint entry at index 0, so a selector
 * position is an index where 0 means nothing chosen, and the getBirth methods return positions in
 * that same scheme. Asynchronous results come back through DataManager.AsyncCallback and reach the
 * view only while one is attached.
 */
package com.pellavik.app.ui.age;

import android.content.Context;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.ui.base.BasePresenter;
import com.pellavik.app.util.Localized;
import com.pellavik.app.widgets.BirthdaySelector;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AgePresenter extends BasePresenter<AgeMvpView> {
    private final Context context;
    private final DataManager dataManager;

    /**
     * Shared result handler for delete, add and update: success closes the dialog, failure shows a
     * snackbar, and both are skipped once the view has detached.
     */
    private DataManager.AsyncCallback updateChildCallback = new DataManager.AsyncCallback() {
        @Override
        public void onSuccess() {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().closeDialog();
        }

        @Override
        public void onFailure() {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().showApiUpdateFailed();
        }
    };

    public AgePresenter(Context context) {
        super();
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
    }

    @Override
    public void attachView(AgeMvpView mvpView) {
        super.attachView(mvpView);
    }

    public String[][] getDays() {
        // Row 0 holds plain digits and row 1 the same numbers formatted for the locale without
        // grouping; index 0 of each is the hint and index d is day d.
        String[][] dropDownData = new String[2][32];
        String[] days = new String[32];
        String[] daysLocalized = new String[32];

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);

        int count = 0;
        days[count] = Localized.getString(R.string.default_day);
        daysLocalized[count] = days[count];
        for (count = 1; count < 32; count++) {
            days[count] = String.valueOf(count);
            daysLocalized[count] = numberFormat.format(count);
        }

        dropDownData[0] = days;
        dropDownData[1] = daysLocalized;
        return dropDownData;
    }

    public String[] getMonths() {
        // Month keys from the array resource map to localized names through the wizard_month_
        // prefix; the result is shifted by one so index 0 is the hint and index m is month m.
        String[] months = context.getResources().getStringArray(R.array.months);
        String[] monthsLocalized = new String[months.length + 1];
        monthsLocalized[0] = Localized.getString(R.string.default_month);
        for (int i = 1; i < monthsLocalized.length; i++) {
            monthsLocalized[i] = Localized.getString("wizard_month_" + months[i - 1]);
        }
        return monthsLocalized;
    }

    public String[][] getYears() {
        // 101 entries: the hint, then 100 years counting down from the current year Y, so index 1
        // is Y and index 100 is Y minus 99.
        String[][] dropDownData = new String[2][101];
        String[] years = new String[101];
        String[] yearsLocalized = new String[101];
        int startYear = Calendar.getInstance().get(Calendar.YEAR);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);

        int count = 0;
        years[count] = Localized.getString(R.string.default_year);
        yearsLocalized[count] = years[count];
        for (int year = startYear; year > (startYear - 100); year--) {
            years[++count] = String.valueOf(year);
            yearsLocalized[count] = numberFormat.format(year);
        }

        dropDownData[0] = years;
        dropDownData[1] = yearsLocalized;
        return dropDownData;
    }

    public int getBirthDayById(int id) {
        // -1 marks a new child and maps to the hint position.
        if (id == -1) {
            return 0;
        }
        Date birthday = dataManager.getChildById(id).getBirthdayAsDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        // The day of month equals its index in getDays, because index 0 is the hint.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getBirthMonthById(int id) {
        if (id == -1) {
            return 0;
        }
        Date birthday = dataManager.getChildById(id).getBirthdayAsDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        // Calendar months run 0 to 11; adding one steps past the hint entry in getMonths.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getBirthYearById(int id) {
        if (id == -1) {
            return 0;
        }
        Date birthday = dataManager.getChildById(id).getBirthdayAsDate();
        Calendar calendar = Calendar.getInstance();
        int startYear = calendar.get(Calendar.YEAR);
        calendar.setTime(birthday);
        // Converts the birth year into its getYears index: a child born 5 years before the current
        // year gives 1 + 5 = 6, and index 6 holds that year.
        return 1 + Math.abs(calendar.get(Calendar.YEAR) - startYear);
    }

    public boolean setBirthdaysLocal(List<BirthdaySelector> birthdaySelectorList) {
        List<Date> birthdayList = new ArrayList<>();
        boolean hasError = false;
        // Every selector is checked, not only up to the first failure, so each row shows its own
        // error marks.
        for (BirthdaySelector birthdaySelector : birthdaySelectorList) {
            Date birthday = getBirthday(birthdaySelector);
            if (birthday != null) {
                birthdayList.add(birthday);
            } else {
                hasError = true;
            }
        }

        if (hasError) {
            getMvpView().toggleError(true);
        } else {
            getMvpView().toggleError(false);
            // Children are created only when all dates are valid, so a partly wrong list stores
            // nothing.
            dataManager.createChildrenFromBirthdays(birthdayList);
        }

        return !hasError;
    }

    public boolean canShowDeleteButton() {
        // Counts stored children, so the dialog's delete button appears only while another child
        // would remain.
        return dataManager.getChildren().size() > 1;
    }

    public void deleteChildById(int id) {
        dataManager.deleteChild(id, true, updateChildCallback);
    }

    public void updateChildById(BirthdaySelector birthdaySelector, int id) {
        Date birthday = getBirthday(birthdaySelector);
        // An invalid selection does nothing here beyond the error marks getBirthday has set.
        if (birthday != null) {
            if (id != -1) {
                // An existing child is deleted first and updated with the new birthday in
                // milliseconds only once that succeeds; the final result goes to
                // updateChildCallback, while a failed delete reports the error itself.
                dataManager.deleteChild(id, false, new DataManager.AsyncCallback() {
                    @Override
                    public void onSuccess() {
                        dataManager.updateChild(id, birthday.getTime(), updateChildCallback);
                    }

                    @Override
                    public void onFailure() {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().showApiUpdateFailed();
                    }
                });
            } else {
                dataManager.addChild(false, birthday.getTime(), updateChildCallback);
            }
        }
    }

    private Date getBirthday(BirthdaySelector birthdaySelector) {
        String day = birthdaySelector.getSelectedDay();
        int month = birthdaySelector.getSelectedMonth();
        String year = birthdaySelector.getSelectedYear();

        boolean hasError = false;

        // Day and year are compared against their hint text and month against index 0, so each
        // field gets its own error flag.
        if (day.equals(Localized.getString(R.string.default_day))) {
            birthdaySelector.setDayError(true);
            hasError = true;
        } else {
            birthdaySelector.setDayError(false);
        }

        /**
         * Month 0 is the hint entry, real months are 1-12.
         */
        if (month == 0) {
            birthdaySelector.setMonthError(true);
            hasError = true;
        } else {
            birthdaySelector.setMonthError(false);
        }

        if (year.equals(Localized.getString(R.string.default_year))) {
            birthdaySelector.setYearError(true);
            hasError = true;
        } else {
            birthdaySelector.setYearError(false);
        }

        /**
         * If any part is still unselected there is no date to check, so return null.
         */
        if (hasError) {
            getMvpView().toggleError(true);
            return null;
        }

        // A complete selection can still be rejected by getDate, for example day 31 with month 4,
        // in which case all three fields are marked.
        Date birthday = getDate(Integer.parseInt(day), month, Integer.parseInt(year));
        if (birthday == null) {
            birthdaySelector.setDayError(true);
            birthdaySelector.setMonthError(true);
            birthdaySelector.setYearError(true);
        } else {
            birthdaySelector.setDayError(false);
            birthdaySelector.setMonthError(false);
            birthdaySelector.setYearError(false);
        }

        return birthday;
    }

    private Date getDate(int day, int month, int year) {
        // Zero-pads each part to fit the pattern, so day 5 and month 3 become 0305 after the
        // four-digit year.
        String bd = String.format("%04d", year)
                + String.format("%02d", month)
                + String.format("%02d", day);

        // Setting up the formatter
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        /**
         * Lenient is a strict behavior of date formatting. By default otherwise days would be
         * counted from the start, so 29.02.2019 would be 01.03.2019
         */
        dateFormat.setLenient(false);

        boolean dateIsInRange;
        Date date;
        try {
            date = dateFormat.parse(bd);
            // The parsed date is midnight of that day, so a birthday of today normally counts as
            // before now.
            dateIsInRange = date.before(Calendar.getInstance().getTime());
        } catch (ParseException e) {
            return null;
        }

        /** Birth date has to be prior now  */
        if (!dateIsInRange) {
            return null;
        }

        return date;
    }
}
