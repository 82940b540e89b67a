package life.cykul.com.lifeCykul.homeScreenNew;

import life.cykul.com.lifeCykul.quiz.WalkQuiz;

/**
 * Quiz details from a quiz card: the quiz topics screen, without a league (no eventID or
 * departmentID extras).
 */
public class QuizDetailsActivity extends WalkQuiz {
}
