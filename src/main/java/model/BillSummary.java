/*
 * Holds an order's bill discount and remark for the bill screens.
 */
package model;

/**
 * The bill discount (percent) and remark of an order.
 */
public class BillSummary {

    private double discount;
    private String remark;

    public double getDiscount() {
        return discount;
    }

    /**
     * Returns the same field as getDiscount, under the percent name some readers use.
     */
    public double getDiscountPercent() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
