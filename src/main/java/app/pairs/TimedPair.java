/*
 * Holds two nullable Double values plus the moment the pair was built, and prints them as a
 * parenthesised pair.
 */
package app.pairs;

import java.text.DateFormat;
import java.util.Date;

public class TimedPair {

    private Double first;
    private Double second;
    private Date createdAt;

    TimedPair(Double first, Double second){

        this.first = first;
        this.second = second;
        this.createdAt = new Date();

        // The formatted time is not kept
        DateFormat df = DateFormat.getTimeInstance();
        df.format(createdAt);

    }

    public Double getFirst(){
        return first;
    }

    public Double getSecond(){
        return second;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // Null values print as text, so first 1.5 and second null give (1.5, null).
        sb.append("(").append(first).append(", ").append(second).append(")");
        return sb.toString();
    }

}
