/*
 * Room entity for the ledger_entry table, holding one posting with its amounts, account and text
 * fields; column names follow the field names. It is the parent side of LedgerBundle, and
 * findLedgerBundles selects rows by fiscalYear.
 */
package app.store;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "ledger_entry")
public class LedgerEntry implements Serializable {

    @PrimaryKey
    private int entryId;

    private String currency;

    /**
     * Balance, credit, debit and amount are plain ints, so no fractional part is stored.
     */
    private int balance;

    private int credit;

    private String narrative;

    private String accountCode;

    private int debit;

    private int lineCount;

    private String reference;

    /**
     * fiscalYear is the value findLedgerBundles filters on.
     */
    private int fiscalYear;

    private int sequence;

    private String memo;

    private int amount;

    public LedgerEntry() {
    }

    public int getFiscalYear() {
        return fiscalYear;
    }

    /**
     * Unlike most string getters in the other entities, the ones here return null when the field
     * is unset.
     */
    public String getAccountCode() {
        return accountCode;
    }

    public int getCredit() {
        return credit;
    }

    public String getCurrency() {
        return currency;
    }

    public int getSequence() {
        return sequence;
    }

    public int getAmount() {
        return amount;
    }

    public int getBalance() {
        return balance;
    }

    public int getEntryId() {
        return entryId;
    }

    public String getMemo() {
        return memo;
    }

    public int getLineCount() {
        return lineCount;
    }

    public String getNarrative() {
        return narrative;
    }

    public int getDebit() {
        return debit;
    }

    public String getReference() {
        return reference;
    }

    public void setFiscalYear(int fiscalyear) {
        this.fiscalYear = fiscalyear;
    }

    public void setAccountCode(String accountcode) {
        this.accountCode = accountcode;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSequence(int seq) {
        this.sequence = seq;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setEntryId(int entryid) {
        this.entryId = entryid;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setLineCount(int linecount) {
        this.lineCount = linecount;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public void setDebit(int debit) {
        this.debit = debit;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
