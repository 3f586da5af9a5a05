/*
 * Holds a text with an int position; getText returns "" until text is set, and position starts at
 * 0.
 */
package app.course;

public class Note {

    private String text;

    private int position;

    public Note() {

    }

    public String getText() {

        if (this.text != null)

            return this.text;

        return "";
    }

    public int getPosition() {

        return position;
    }

    public void setText(String text) {

        this.text = text;
    }

    public void setPosition(int position) {

        this.position = position;
    }
}
