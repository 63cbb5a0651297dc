/*
 * Gson model of a tone subscription transaction. Annotated fields take the JSON keys callCharge,
 * channel, subscriptionDate, nextBillingDate and englishToneName, while the other fields map by
 * their own names. The two date getters reformat the raw strings on first access and keep the
 * result in the unannotated cache fields.
 */
package com.talvemex.mytune.telenor.dto.transactions;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BaseModel;

public class TransactionsDto extends BaseModel
{
    @SerializedName("callCharge")
    private String                amount;
    @SerializedName("channel")
    private String                channel;
    @SerializedName("subscriptionDate")
    private String                createDate;
    private String                createDateAltred;
    @SerializedName("nextBillingDate")
    private String                expiryDate;
    private String                expiryDateAltered;
    private String                fromDate;
    private int                   id;
    private String                toDate;
    @SerializedName("englishToneName")
    private String                toneName;
    private List<TransactionsDto> transactionsDtos;

    /**
     * Parses the input as yyyy-MM-dd HH:mm:ss.S and returns it as dd/MM/yyyy HH:mm:ss. Strict
     * parsing rejects out-of-range fields. Null, empty or unparseable input is returned unchanged,
     * with the exception swallowed.
     */
    private String dateConversion(String date)
    {
        if (date != null && !date.isEmpty())
        {
            DateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
            DateFormat toFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

            fromFormat.setLenient(false);
            toFormat.setLenient(false);

            try
            {
                Date d = fromFormat.parse(date);
                date = toFormat.format(d);
            }
            catch (Exception e)
            {

            }
        }
        return date;
    }


    public String getAmount()
    {
        return amount;
    }

    public String getChannel()
    {
        return channel;
    }

    public String getCreateDate()
    {
        // The conversion is computed on the first call and then reused. It is repeated only while
        // the result is still null, for example when createDate is null, so setCreateDate does not
        // change a cached non-null value.
        if (createDateAltred == null)
        {
            createDateAltred = dateConversion(createDate);
        }
        return createDateAltred;
    }

    public String getExpiryDate()
    {
        if (expiryDateAltered == null)
        {
            expiryDateAltered = dateConversion(expiryDate);
        }
        return expiryDateAltered;
    }

    public String getFromDate()
    {
        return fromDate;
    }

    /**
     * The int id is widened to long on return.
     */
    public long getId()
    {
        return id;
    }

    public String getToDate()
    {
        return toDate;
    }

    public String getToneName()
    {
        return toneName;
    }

    public List<TransactionsDto> getTransactionsDtos()
    {
        return transactionsDtos;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public void setExpiryDate(String expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    public void setFromDate(String fromDate)
    {
        this.fromDate = fromDate;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setToDate(String toDate)
    {
        this.toDate = toDate;
    }

    public void setToneName(String toneName)
    {
        this.toneName = toneName;
    }

    public void setTransactionsDtos(List<TransactionsDto> transactionsDtos)
    {
        this.transactionsDtos = transactionsDtos;
    }

}
