/*
 * Plain holder with a getter for each field and a setter for most of them. It has no logic, so
 * every value is whatever Gson or a caller stored. Gson uses the implicit no-argument constructor
 * and fills fields by name, so a field whose key is absent stays null, or 0 for selectedoption.
 */
package life.cykul.com.lifeCykul.quiz;

import java.util.ArrayList;

/**
 * A quiz topic (topic.php), a question (question2.php "questions", read with Gson, so the field names are the JSON keys),
 * an answer to review, or one option row of a question (optiontext, correctans, optionchecked, selectedoption).
 */
public class QuizModel {
    /**
     * The topic-level values, such as ids, name, date, counts, score, duration, dursec and links,
     * are all held as strings, so callers must parse any value they need for arithmetic, as
     * QuizMcqActivity does with its response's duration.
     */
    private String id;
    private String quizID;
    private String quizName;
    private String date;
    private String tcount;
    private String total_attempt;
    private String totalScore;
    private String duration;
    private String dursec;
    private String link;
    private String linkimage;
    /**
     * questionID and questionType have getters but no setters, so within this class only Gson's
     * reflective filling sets them.
     */
    private String questionID;
    private String question;
    private String questionType;
    private String questionAnswer;
    /**
     * Gson builds this list from a JSON array of strings; the getter returns the field itself, so
     * a caller's changes show in the model.
     */
    private ArrayList<String> optionList;
    private String optiontext;
    private String correctans;
    /**
     * A string flag, not a boolean, so checks must compare its text.
     */
    private String optionchecked;
    /**
     * A primitive int with only a setter: it reads 0 until setSelectedoption is called.
     */
    private int selectedoption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuizID() {
        return quizID;
    }

    public void setQuizID(String quizID) {
        this.quizID = quizID;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTcount() {
        return tcount;
    }

    public void setTcount(String tcount) {
        this.tcount = tcount;
    }

    public String getTotal_attempt() {
        return total_attempt;
    }

    public void setTotal_attempt(String total_attempt) {
        this.total_attempt = total_attempt;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDursec() {
        return dursec;
    }

    public void setDursec(String dursec) {
        this.dursec = dursec;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkimage() {
        return linkimage;
    }

    public void setLinkimage(String linkimage) {
        this.linkimage = linkimage;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public ArrayList<String> getOptionList() {
        return optionList;
    }

    public String getOptiontext() {
        return optiontext;
    }

    public void setOptiontext(String optiontext) {
        this.optiontext = optiontext;
    }

    public String getCorrectans() {
        return correctans;
    }

    public void setCorrectans(String correctans) {
        this.correctans = correctans;
    }

    public String getOptionchecked() {
        return optionchecked;
    }

    public void setOptionchecked(String optionchecked) {
        this.optionchecked = optionchecked;
    }

    public void setSelectedoption(int selectedoption) {
        this.selectedoption = selectedoption;
    }
}
