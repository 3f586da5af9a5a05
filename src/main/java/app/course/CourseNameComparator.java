/*
 * Orders courses by name, ignoring case, by lowercasing both names; since names are never null
 * here, empty names sort first.
 */
package app.course;

import java.util.Comparator;

public class CourseNameComparator implements Comparator<Course> {

    @Override
    public int compare(Course course1, Course course2) {
        return course1.getCourseName().toLowerCase()
                .compareTo(course2.getCourseName().toLowerCase());
    }
}
