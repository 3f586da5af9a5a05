/*
 * Orders a mixed list of Course and Lesson objects by name, ignoring case, using course names for
 * courses and lesson names for lessons.
 */
package app.course;

import java.util.Comparator;

public class MixedNameComparator implements Comparator<Object> {

    @Override
    public int compare(Object objLHS, Object objRHS) {

        String name1, name2;

        if (objLHS instanceof Course) {
            Course course1 = (Course) objLHS;
            if (objRHS instanceof Course) {
                Course course2 = (Course) objRHS;
                name1 = course1.getCourseName().toLowerCase();
                name2 = course2.getCourseName().toLowerCase();
            } else if (objRHS instanceof Lesson) {
                Lesson lesson2 = (Lesson) objRHS;
                name1 = course1.getCourseName().toLowerCase();
                name2 = lesson2.getName().toLowerCase();
            } else {
                // Any pair where either side is neither a Course nor a Lesson returns 0, and
                // because instanceof is false for null, a null on either side also compares as
                // equal.
                return 0;
            }
        } else if (objLHS instanceof Lesson) {
            Lesson lesson1 = (Lesson) objLHS;
            if (objRHS instanceof Course) {
                Course course2 = (Course) objRHS;
                name1 = lesson1.getName().toLowerCase();
                name2 = course2.getCourseName().toLowerCase();
            } else if (objRHS instanceof Lesson) {
                Lesson lesson2 = (Lesson) objRHS;
                name1 = lesson1.getName().toLowerCase();
                name2 = lesson2.getName().toLowerCase();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
        // For example, course "Basics" against lesson "algebra" compares "basics" with "algebra"
        // and returns a positive value.
        return name1.compareTo(name2);
    }
}
