package life.cykul.com.lifeCykul.quiz;

/** One answer of a quiz; a list of these is sent to submitQuiz.php as Gson JSON, so the field names are its keys. */
public class QuizAnswersModel {
    private String questionID;
    private String answer;

    public QuizAnswersModel(String questionID, String answer) {
        this.questionID = questionID;
        this.answer = answer;
    }

    public String getQuestionID() {
        return questionID;
    }
}
