/*
 * Adapter for a RecyclerView of carrom score cards, one card per CarromModel in the list, which
 * shows either an editable layout or a read-only final layout depending on the model's isShow
 * flag. In the editable layout, text watchers on the two score fields check the radio button of
 * the higher score. The choose and submit buttons pass the model, the trimmed scores, the
 * opponent's scores and the opponent image to the host through CarromDataInterface. In the final
 * layout, the edit button asks for confirmation and then switches the same holder to the editable
 * layout. Images load with Glide, and the underlined links open them in PhotoFullPopupWindow.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.sidemenu.PhotoFullPopupWindow;

public class CarromScoreEntryAdapter extends RecyclerView.Adapter<CarromScoreEntryAdapter.MyHolder> {
    protected final static int GALLERY_PICTURE = 1;
    /**
     * winnername and winnerId are single fields on the adapter, not per row. Submit does not send
     * them; it sends the winner checked in its own row.
     */
    String winnername="";
    String winnerId="";
   private Context context;
    /**
     * Rows are read from this list by position at bind time, and getItemCount treats a null list
     * as having no rows.
     */
    public List<CarromModel> list;
    /**
     * Host callback that receives the choose-image and submit clicks from every row.
     */
    private CarromScoreEntryAdapter.CarromDataInterface carromDataInterface;
    /**
     * Keeps the context for inflating views, loading images with Glide and building dialogs, and
     * keeps the list and callback as given.
     */
    public CarromScoreEntryAdapter(Context context, List<CarromModel> list, CarromScoreEntryAdapter.CarromDataInterface carromDataInterface) {
        this.context = context;
        this.list = list;
        this.carromDataInterface = carromDataInterface;
    }

    @NonNull
    @Override
    public CarromScoreEntryAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v= LayoutInflater.from(context).inflate(R.layout.card_carrom_scoreentery, parent, false);
        CarromScoreEntryAdapter.MyHolder myHolder = new CarromScoreEntryAdapter.MyHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CarromScoreEntryAdapter.MyHolder holder,int position) {
        final CarromModel carromModel = list.get(position);
        holder.matchno.setText(carromModel.getSetno());
       // Editable branch: score fields, winner radio buttons, choose and submit are shown, and
       // edit is hidden.
       if(carromModel.isShow()){
           Log.d("player1score",""+carromModel.getTeamAScore());
           holder.initial_layout.setVisibility(View.VISIBLE);
           holder.final_layout.setVisibility(View.GONE);

           holder.rb_playerA.setText(carromModel.getTeamAName());
           holder.rb_playerB.setText(carromModel.getTeamBName());

           // The winner is worked out from the model's saved scores, the same text that is written
           // into the EditTexts further down.
           int p1_points = 0;
           int p2_points = 0;
           // An empty score counts as 0. Any other text that is not a plain integer makes
           // Integer.parseInt throw NumberFormatException. This text is not trimmed first.
           if (!carromModel.getTeamAScore().equals(""))
               p1_points = Integer.parseInt(carromModel.getTeamAScore());
           if (!carromModel.getTeamBScores().equals(""))
               p2_points = Integer.parseInt(carromModel.getTeamBScores());

           // When the scores are equal, for example both empty and so 0 and 0, neither branch runs
           // and the radio buttons keep the state they already had.
           if (p1_points > p2_points) {
               holder.rb_playerA.setChecked(true);
               winnername =(String.valueOf(holder.rb_playerA.getText()));
               winnerId =(carromModel.getTeam_A_ID());
           }
           if (p2_points > p1_points) {
               holder.rb_playerB.setChecked(true);
               winnername =(String.valueOf(holder.rb_playerB.getText()));
               winnerId =(carromModel.getTeam_B_ID());
           }


           // A saved score is written back into the field. Writing it also fires the text watchers
           // once they are attached on a later bind of this holder.
           if(!carromModel.getTeamAScore().isEmpty())
           {
               holder.p1_score.setText(carromModel.getTeamAScore());
           }
           else { String pname = carromModel.getTeamAName();
               // The field is cleared because the holder may be reused and still show text from an
               // earlier row.
               holder.p1_score.setText("");
               // Only the text before the first space is used in the hint, so "Team Blue" gives
               // "Enter Team's score".
               if (pname.contains(" "))
                   pname = pname.split(" ")[0];
               holder.p1_score.setHint(Html.fromHtml("<small>Enter "+pname+"'s score</small>"));
           }
           if(!carromModel.getTeamBScores().isEmpty())
           {
               holder.p2_score.setText(carromModel.getTeamBScores());
           }
           else { String pname = carromModel.getTeamBName();
               holder.p2_score.setText("");
               if (pname.contains(" "))
                   pname = pname.split(" ")[0];
               holder.p2_score.setHint(Html.fromHtml("<small>Enter "+pname+"'s score</small>"));
           }

           // This branch labels the chosen file with getImagename, while the edit path labels it
           // with getImagepath.
           holder.filename.setText(carromModel.getImagename() );
           // Choose sends the current trimmed field text, not the saved model scores, so values
           // typed but not submitted reach uploadimage.
           holder.choose.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   String p1_score = holder.p1_score.getText().toString().trim();
                   String p2_score = holder.p2_score.getText().toString().trim();
                   // Only winnername is reset here, and winnerId keeps its last value.
                   winnername = "";
                   carromDataInterface.uploadimage(carromModel, position, p1_score, p2_score, carromModel.getOppTeamAscrore(),carromModel.getOppTeamBscrore(), carromModel.getImage());
               }
           });

           holder.submit.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   String p1_score = holder.p1_score.getText().toString().trim();
                   String p2_score = holder.p2_score.getText().toString().trim();
                   // The winner values are read from this row's checked radio button when the button
                   // is clicked, not when the row was bound.
                   carromDataInterface.submitclick(carromModel, p1_score, p2_score, carromModel.getOppTeamAscrore(),carromModel.getOppTeamBscrore(), carromModel.getImage(),checkedWinnerName(holder),checkedWinnerId(holder, carromModel));
               }
           });

           // The opponent counts as not having entered a score only when both of its scores are
           // empty. Otherwise both are shown, for example "( 25 - 18 )".
           if (carromModel.getOppTeamAscrore().equals("") && carromModel.getOppTeamBscrore().equals("")) {
               holder.tv_oppstatus.setText(carromModel.getOppName() + " has not entered the score yet");
               holder.uncom_uploadedimage.setVisibility(View.GONE);
           } else {
               // The opponent-image link appears only when an image value exists, but Glide is
               // still asked to load whatever getImage returns.
               if (!carromModel.getImage().equals(""))
                   holder.uncom_uploadedimage.setVisibility(View.VISIBLE);
               else
                   holder.uncom_uploadedimage.setVisibility(View.GONE);
               Glide.with(context)
                       .load(carromModel.getImage())
                       .into(holder.img_activity);
               holder.tv_oppstatus.setText("Score as entered by " + carromModel.getOppName() + ": ( " + carromModel.getOppTeamAscrore() + " - " + carromModel.getOppTeamBscrore() + " )");
           }
           // Edit is hidden while the row is already editable.
           holder.edit.setVisibility(View.GONE);
           // my_img_activity must hold a drawable before the uploadedimage link will open the full
           // preview.
           Glide.with(context)
                   .load(carromModel.getImagename())
                   .into(holder.my_img_activity);

       }
       else
       {
           // Final branch: only the saved scores and the opponent status are shown, and edit is
           // offered.
           holder.initial_layout.setVisibility(View.GONE);
           holder.final_layout.setVisibility(View.VISIBLE);

           // The saved scores are shown as they are, with no parsing, so empty scores show as
           // blank.
           holder.final_p1_score.setText(carromModel.getTeamAScore());
           holder.final_p2_score.setText(carromModel.getTeamBScores());


           // The labels use the first word of each name, so "Team Blue" becomes "Team's score".
           String p1_name = carromModel.getTeamAName();
           if (p1_name.contains(" "))
               p1_name = p1_name.split(" ")[0];

           String p2_name = carromModel.getTeamBName();
           if (p2_name.contains(" "))
               p2_name = p2_name.split(" ")[0];

           holder.teamAname.setText(p1_name + "'s score");
           holder.teamBname.setText(p2_name + "'s score");

           Glide.with(context)
                   .load(carromModel.getImagename())
                   .into(holder.my_img_activity);

           // Same opponent-status rule as the editable branch, but on the final layout's text view
           // and its own image link.
           if (carromModel.getOppTeamAscrore().equals("") && carromModel.getOppTeamBscrore().equals("")) {
               holder.tvfinal_oppstatus.setText(carromModel.getOppName() + " has not entered the score yet");
               holder.com_uploadedimage.setVisibility(View.GONE);
           } else {
               if (!carromModel.getImage().equals(""))
                   holder.com_uploadedimage.setVisibility(View.VISIBLE);
               else
                   holder.com_uploadedimage.setVisibility(View.GONE);
               Glide.with(context)
                       .load(carromModel.getImage())
                       .into(holder.img_activity);
               holder.tvfinal_oppstatus.setText("Score as entered by " + carromModel.getOppName() + ": ( " + carromModel.getOppTeamAscrore() + " - " + carromModel.getOppTeamBscrore() + " )");
           }
           // Edit is visible only in this branch, so its listener below can be reached only from
           // the final layout.
           holder.edit.setVisibility(View.VISIBLE);
       }
        // The edit listener is set on every bind, but the button is hidden in the editable branch.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled by touching outside it or pressing back, so only
                // Yes or No closes it.
                androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure! you want to edit the score");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.d("player1score",carromModel.getTeamAScore()+"  "+carromModel.getImagepath());
                        // Yes switches the views in place and does not change isShow on the model,
                        // so the next rebind of this position uses the model's flag again.
                        holder.initial_layout.setVisibility(View.VISIBLE);
                        holder.final_layout.setVisibility(View.GONE);
                        // The winner here is computed from whatever text the fields hold before
                        // the model scores are written into them below. The text watchers then
                        // recompute it when setText fires.
                        int p1_points = 0;
                        int p2_points = 0;
                        if (!holder.p1_score.getText().toString().equals(""))
                            p1_points = Integer.parseInt(holder.p1_score.getText().toString());
                        if (!holder.p2_score.getText().toString().equals(""))
                            p2_points = Integer.parseInt(holder.p2_score.getText().toString());

                        if (p1_points > p2_points) {
                            holder.rb_playerA.setChecked(true);
                           winnername= String.valueOf(holder.rb_playerA.getText());
                            winnerId = carromModel.getTeam_A_ID();

                        }
                        if (p2_points > p1_points) {
                            holder.rb_playerB.setChecked(true);
                             winnername =String.valueOf(holder.rb_playerB.getText());
                            winnerId = carromModel.getTeam_B_ID();
                          }

                        Glide.with(context)
                                .load(carromModel.getImagename())
                                .into(holder.my_img_activity);

                        holder.rb_playerA.setText(carromModel.getTeamAName());
                        holder.rb_playerB.setText(carromModel.getTeamBName());

                        // On this path an empty saved score only sets the hint and does not clear
                        // the field's existing text.
                        if(!carromModel.getTeamAScore().isEmpty())
                        {
                            holder.p1_score.setText(carromModel.getTeamAScore());
                        }
                        else { String pname = carromModel.getTeamAName();
                            if (pname.contains(" "))
                                pname = pname.split(" ")[0];
                            holder.p1_score.setHint(Html.fromHtml("<small>Enter "+pname+"'s score</small>"));
                        }
                        if(!carromModel.getTeamBScores().isEmpty())
                        {
                            holder.p2_score.setText(carromModel.getTeamBScores());
                        }
                        else { String pname = carromModel.getTeamBName();
                            if (pname.contains(" "))
                                pname = pname.split(" ")[0];
                            holder.p2_score.setHint(Html.fromHtml("<small>Enter "+pname+"'s score</small>"));
                        }

                        // The filename label uses getImagepath here, which differs from the bind
                        // path.
                        holder.filename.setText(carromModel.getImagepath());
                        // Choose and submit are set again with the same behaviour as in the
                        // editable bind branch, so both paths send the same data.
                        holder.choose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String p1_score = holder.p1_score.getText().toString().trim();
                                String p2_score = holder.p2_score.getText().toString().trim();
                                winnername = "";
                                carromDataInterface.uploadimage(carromModel, position, p1_score, p2_score, carromModel.getOppTeamAscrore(),carromModel.getOppTeamBscrore(), carromModel.getImage());
                            }
                        });

                        holder.submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String p1_score = holder.p1_score.getText().toString().trim();
                                String p2_score = holder.p2_score.getText().toString().trim();

                                carromDataInterface.submitclick(carromModel, p1_score, p2_score, carromModel.getOppTeamAscrore(),carromModel.getOppTeamBscrore(), carromModel.getImage(),checkedWinnerName(holder),checkedWinnerId(holder, carromModel));
                            }
                        });

                        // Opponent status and image-link visibility are rebuilt with the same
                        // rules as the editable bind branch.
                        if (carromModel.getOppTeamAscrore().equals("") && carromModel.getOppTeamBscrore().equals("")) {
                            holder.tv_oppstatus.setText(carromModel.getOppName() + " has not entered the score yet");
                            holder.uncom_uploadedimage.setVisibility(View.GONE);
                        } else {
                            if (!carromModel.getImage().equals(""))
                                holder.uncom_uploadedimage.setVisibility(View.VISIBLE);
                            else
                                holder.uncom_uploadedimage.setVisibility(View.GONE);
                            Glide.with(context)
                                    .load(carromModel.getImage())
                                    .into(holder.img_activity);
                            holder.tv_oppstatus.setText("Score as entered by " + carromModel.getOppName() + ": ( " + carromModel.getOppTeamAscrore() + " - " + carromModel.getOppTeamBscrore() + " )");
                        }
                        // Edit is hidden because the row is now editable, and cancel closes the
                        // dialog.
                        holder.edit.setVisibility(View.GONE);
                        dialogInterface.cancel();
                    }
                });
                // No only closes the dialog, and the row stays in the final layout.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // The watcher re-parses both fields on every change, so typing into either field
        // recomputes the winner. For example, with p1 at "12", typing "1" into p2 checks A, and
        // extending p2 to "15" checks B.
        holder.p2_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty fields count as 0 here, just as they do for the saved scores.
                int p1_points = 0;
                int p2_points = 0;
                if (!holder.p1_score.getText().toString().equals(""))
                    p1_points = Integer.parseInt(holder.p1_score.getText().toString());
                if (!holder.p2_score.getText().toString().equals(""))
                    p2_points = Integer.parseInt(holder.p2_score.getText().toString());

                if (p1_points > p2_points) {
                    holder.rb_playerA.setChecked(true);
                    winnername =(String.valueOf(holder.rb_playerA.getText()));
                    winnerId =(carromModel.getTeam_A_ID());
                }
                if (p2_points > p1_points) {
                    holder.rb_playerB.setChecked(true);
                    winnername =(String.valueOf(holder.rb_playerB.getText()));
                    winnerId =(carromModel.getTeam_B_ID());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This is the same recomputation as the p2 watcher, so changes to either score field keep
        // the radio choice in step.
        holder.p1_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int p1_points = 0;
                int p2_points = 0;
                if (!holder.p1_score.getText().toString().equals(""))
                    p1_points = Integer.parseInt(holder.p1_score.getText().toString());
                if (!holder.p2_score.getText().toString().equals(""))
                    p2_points = Integer.parseInt(holder.p2_score.getText().toString());

                if (p1_points > p2_points) {
                    holder.rb_playerA.setChecked(true);
                    winnername =(String.valueOf(holder.rb_playerA.getText()));
                    winnerId =(carromModel.getTeam_A_ID());
                }
                if (p2_points > p1_points) {
                    holder.rb_playerB.setChecked(true);
                    winnername =(String.valueOf(holder.rb_playerB.getText()));
                    winnerId =(carromModel.getTeam_B_ID());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This listener also fires when setChecked is called from code, so the shared winner
        // fields follow both automatic and manual choices. A cleared group reports -1, which
        // matches neither case and leaves the fields unchanged.
        holder.radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_playerA: {
                        winnername =(String.valueOf(holder.rb_playerA.getText()));
                        winnerId =(carromModel.getTeam_A_ID());
                        break;
                    }
                    case R.id.rb_playerB: {
                        winnername =(String.valueOf(holder.rb_playerB.getText()));
                        winnerId =(carromModel.getTeam_B_ID());
                        break;
                    }
                }
            }
        });

        // Both opponent-image links open the full-size popup only when Glide has already set a
        // drawable on img_activity and the image value is non-empty, so a tap before loading
        // finishes does nothing.
        holder.com_uploadedimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.img_activity.getDrawable() != null) {
                    if (!carromModel.getImage().equals(""))
                        new PhotoFullPopupWindow(context, R.layout.popup_photo_full, holder.img_activity, carromModel.getImage(), null);
                }
            }
        });

        holder.uncom_uploadedimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.img_activity.getDrawable() != null) {
                    if (!carromModel.getImage().equals(""))
                        new PhotoFullPopupWindow(context, R.layout.popup_photo_full, holder.img_activity, carromModel.getImage(), null);
                }
            }
        });

        // The own-screenshot link opens the popup only when getImagename is non-empty and
        // my_img_activity already has a drawable.
        holder.uploadedimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(carromModel.getImagename().equals("")))
                {
                if(holder.my_img_activity.getDrawable() != null)
                {
                    if(!(carromModel.getImagename().equals("")))
                        new PhotoFullPopupWindow(context, R.layout.popup_photo_full, holder.my_img_activity, carromModel.getImagename(), null);

                }
                }
            }
        });
    }

    /**
     * Returns the label of the checked player radio button, checking A before B, or an empty
     * string when neither is checked.
     */
    private String checkedWinnerName(MyHolder holder) {
        if (holder.rb_playerA.isChecked())
            return String.valueOf(holder.rb_playerA.getText());
        if (holder.rb_playerB.isChecked())
            return String.valueOf(holder.rb_playerB.getText());
        return "";
    }

    /**
     * Returns the model's team ID that matches the checked radio button, using the same order as
     * checkedWinnerName, so the name and ID sent on submit always refer to the same player.
     */
    private String checkedWinnerId(MyHolder holder, CarromModel carromModel) {
        if (holder.rb_playerA.isChecked())
            return carromModel.getTeam_A_ID();
        if (holder.rb_playerB.isChecked())
            return carromModel.getTeam_B_ID();
        return "";
    }

    @Override
    public int getItemCount() {
        if(list!=null)
            return list.size();
        else
            return 0;   }

    /**
     * Caches every view of one card so that binding does no lookups. Each holder contains both the
     * editable and the final layout.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView matchno,filename,choose,submit;
        EditText p1_score,p2_score;
        TextView final_p1_score,final_p2_score;
        LinearLayout initial_layout,final_layout;
        TextView tv_oppstatus,tvfinal_oppstatus;
        TextView teamAname,teamBname;
        RadioButton rb_playerA,rb_playerB;
        RadioGroup  radiogroup;
        TextView uploadedimage,uncom_uploadedimage,com_uploadedimage,edit;
        ImageView img_activity,my_img_activity;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            matchno =itemView.findViewById(R.id.matchno);
            filename =itemView.findViewById(R.id.filename);
            choose =itemView.findViewById(R.id.choose);
            submit =itemView.findViewById(R.id.submit);
            p1_score =itemView.findViewById(R.id.p1_score);
            p2_score =itemView.findViewById(R.id.p2_score);
            final_p1_score =itemView.findViewById(R.id.final_p1_score);
            final_p2_score =itemView.findViewById(R.id.final_p2_score);
            initial_layout =itemView.findViewById(R.id.initial_layout);
            final_layout =itemView.findViewById(R.id.final_layout);
            tv_oppstatus =itemView.findViewById(R.id.tv_oppstatus);
            tvfinal_oppstatus =itemView.findViewById(R.id.tvfinal_oppstatus);
            teamAname =itemView.findViewById(R.id.teamAname);
            teamBname =itemView.findViewById(R.id.teamBname);
            rb_playerA =itemView.findViewById(R.id.rb_playerA);
            rb_playerB =itemView.findViewById(R.id.rb_playerB);
            radiogroup =itemView.findViewById(R.id.radiogroup);
            uploadedimage =itemView.findViewById(R.id.uploadedimage);
            uncom_uploadedimage =itemView.findViewById(R.id.uncom_uploadedimage);
            com_uploadedimage =itemView.findViewById(R.id.com_uploadedimage);
            img_activity =itemView.findViewById(R.id.img_activity);
            my_img_activity =itemView.findViewById(R.id.my_img_activity);
            edit =itemView.findViewById(R.id.edit);

            // The link labels are fixed, so they are underlined once when the holder is created
            // rather than on each bind, and one SpannableString is shared by both opponent links.
            SpannableString ss = new SpannableString("Opponent Image");
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
            uncom_uploadedimage.setText(ss);
            com_uploadedimage.setText(ss);

            SpannableString ss2 = new SpannableString("Preview of screenshot");
            ss2.setSpan(new UnderlineSpan(), 0, ss2.length(), 0);
            uploadedimage.setText(ss2);


        }
    }

    /**
     * Implemented by the host, which handles image picking and score submission for the row given
     * in data.
     */
    public interface CarromDataInterface {
        /**
         * p1 and p2 are the trimmed field contents, and position is the adapter index captured
         * when the row was bound.
         */
        void uploadimage(CarromModel data, int position, String p1, String p2, String oppAscore, String oppBscore,String image);
        /**
         * winnerName and winnerId come from the row's checked player and are empty when neither
         * player is checked.
         */
        void submitclick(CarromModel data, String p1, String p2, String oppAscore, String oppBscore,String image,String winnerName,String winnerId);
    }
}
