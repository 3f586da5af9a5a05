/*
 * Holds one place's street, city and country in two languages, plus its code. There are no setters
 * or initialisers, so every field is read-only here and stays null unless something outside these
 * getters fills it.
 */
package rc;

/**
 * A place of the mPOS place list (PlaceListAdapter), carried by ChatViewModel.setShareTarget: its
 * address in English and in Greek, and its code.
 */
public class ShareTarget {

    private String streetEnglish;
    private String cityEnglish;
    private String countryEnglish;
    private String streetGreek;
    private String cityGreek;
    private String countryGreek;
    private String code;

    public String getStreetEnglish() {
        return streetEnglish;
    }

    public String getCityEnglish() {
        return cityEnglish;
    }

    public String getCountryEnglish() {
        return countryEnglish;
    }

    public String getStreetGreek() {
        return streetGreek;
    }

    public String getCityGreek() {
        return cityGreek;
    }

    public String getCountryGreek() {
        return countryGreek;
    }

    public String getCode() {
        return code;
    }
}
