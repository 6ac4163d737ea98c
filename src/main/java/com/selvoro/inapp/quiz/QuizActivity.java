/*
 * Shows the questions of one category, filtered by the ExtraCategory intent extra, one at a time
 * on three answer buttons in shuffled order. readQuestions is shared with CategoryActivity and
 * turns each non-blank line of the asset file into an array of fields split on the bar. current
 * indexes the question on screen and score counts right answers. Each button touch goes to
 * onClick, which scores, advances current and calls showQuestion. showQuestion then shows the next
 * question or, past the last one, the result.
 */
package com.selvoro.inapp.quiz;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.talking.baum.TalkingOrk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Quiz: the questions of one category, one at a time with its answers in a shuffled order; a
 * right answer scores and the end shows the score. Questions are the lines of
 * assets/quiz/questions.txt: category|question|right answer|wrong answer|wrong answer.
 */
public class QuizActivity extends Activity implements View.OnClickListener {
	static final String QUESTIONS = "quiz/questions.txt";

	private Ad ad;
	private List<String[]> questions = new ArrayList<String[]>();
	private Button[] answers;
	private TextView textViewProgress;
	private TextView textViewQuestion;
	private int current;
	private int score;

	/** Reads the question file, one array of fields a line. */
	static List<String[]> readQuestions(Context context) {
		List<String[]> lines = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(QUESTIONS), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					// The bar is escaped because split takes a regular expression, where a bare |
					// would match the empty string between every character.
					lines.add(line.split("\\|"));
				}
			}
			reader.close();
		} catch (IOException e) {
		}
		return lines;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_quiz_main);
		// If the extra is missing, category is null, no question matches, and the result 0 of 0
		// appears at once.
		String category = getIntent().getStringExtra("ExtraCategory");
		for (String[] question : readQuestions(this)) {
			if (question[0].equals(category)) {
				questions.add(question);
			}
		}
		textViewProgress = (TextView) findViewById(R.id.inapp_quiz_progress);
		textViewQuestion = (TextView) findViewById(R.id.inapp_quiz_question);
		answers = new Button[] { (Button) findViewById(R.id.inapp_quiz_answer1), (Button) findViewById(R.id.inapp_quiz_answer2),
				(Button) findViewById(R.id.inapp_quiz_answer3) };
		for (Button answer : answers) {
			answer.setOnClickListener(this);
		}
		findViewById(R.id.inapp_quiz_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showQuestion();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		ad = new Ad(this, (LinearLayout) findViewById(R.id.inapp_quiz_ad));
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
		ad.start(0);
	}

	@Override
	protected void onStop() {
		ad.stop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		ad.destroy(false);
		super.onDestroy();
	}

	private void showQuestion() {
		if (current == questions.size()) {
			textViewProgress.setText("");
			textViewQuestion.setText(getString(R.string.inapp_quiz_result, score, questions.size()));
			// The buttons disappear at the end, so no further touch can call onClick and move
			// current past the list.
			for (Button answer : answers) {
				answer.setVisibility(View.GONE);
			}
			return;
		}
		String[] question = questions.get(current);
		// The number shown is 1-based: current 0 of 5 questions displays as question 1 of 5, with
		// the score so far.
		textViewProgress.setText(getString(R.string.inapp_quiz_progress, current + 1, questions.size(), score));
		textViewQuestion.setText(question[1]);
		// Fields 2 to 4 are the answers, the right one first; the tag keeps the field number.
		List<Integer> order = Arrays.asList(2, 3, 4);
		// Arrays.asList gives a fixed-size list, which shuffle can still reorder since it only
		// swaps elements.
		Collections.shuffle(order);
		for (int i = 0; i < answers.length; i++) {
			answers[i].setText(question[order.get(i)]);
			answers[i].setTag(order.get(i));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the button showing field 2, the right answer, scores; every touch moves on, right
		// or wrong.
		if ((Integer) v.getTag() == 2) {
			score++;
		}
		current++;
		showQuestion();
	}
}
