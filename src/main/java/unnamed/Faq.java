package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One FAQ entry of faq.json (question and answer); as a result object it carries the whole list.
 */
public class Faq extends BaseModel {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    private List<Faq> faqs;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public List<Faq> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<Faq> faqs) {
        this.faqs = faqs;
    }
}
