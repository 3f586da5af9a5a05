package model;

/**
 * A period picked in the mPOS screens (TimePickerSheet, the transaction history filter), handed
 * between screens by ChatViewModel. Its members come with the screens that read them.
 */
public class DateRange {
}
