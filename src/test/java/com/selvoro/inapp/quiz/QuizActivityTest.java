/*
 * Answers the "numbers" quiz under Robolectric and checks the question and progress texts after
 * each answer. A right answer raises the score, a wrong one only moves on, and after the last
 * question the score replaces the question text and every answer button is hidden. The answer
 * helper tells right from wrong by a button's tag alone, so the test does not depend on where the
 * right answer is placed.
 */
package com.selvoro.inapp.quiz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvoro.talking.baum.TalkingOrk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

	private static final int[] ANSWERS = { R.id.inapp_quiz_answer1, R.id.inapp_quiz_answer2, R.id.inapp_quiz_answer3 };

	/** Touches the right answer (the one tagged with field 2) or a wrong one. */
	private static String answer(QuizActivity activity, boolean right) {
		for (int id : ANSWERS) {
			TextView button = activity.findViewById(id);
			// equals(2) compares the tag with a boxed Integer, so a tag of any other type always
			// counts as wrong. The first button whose result matches the wanted rightness is
			// clicked, and its text is returned.
			if (button.getTag().equals(2) == right) {
				String text = button.getText().toString();
				button.performClick();
				return text;
			}
		}
		// Null comes back when no button matches, for example when a wrong answer is asked for but
		// none of the three is tagged wrong.
		return null;
	}

	@Test
	public void rightAnswerScoresWrongDoesNotEndShowsScore() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
		intent.putExtra("ExtraCategory", "numbers");
		QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
		TextView progress = activity.findViewById(R.id.inapp_quiz_progress);
		TextView question = activity.findViewById(R.id.inapp_quiz_question);
		assertEquals("What is 2 + 3?", question.getText().toString());

		assertEquals("5", answer(activity, true));
		assertEquals("Question 2 of 3. Score: 1", progress.getText().toString());
		assertEquals("How many days has a week?", question.getText().toString());
		answer(activity, false);
		assertEquals("Question 3 of 3. Score: 1", progress.getText().toString());
		// A right answer on the third question gives the final score 2 of 3, because the second
		// answer was wrong.
		answer(activity, true);

		assertEquals("Your score: 2 of 3", question.getText().toString());
		for (int id : ANSWERS) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
	}
}
