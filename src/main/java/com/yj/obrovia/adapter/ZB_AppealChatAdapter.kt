/*
 * Shows a two-sided appeal chat in which each HistoryDTO becomes one row: user_type 1 is drawn on
 * the right and any other value on the left. setList swaps in both the message list and the flat
 * image list, then scrolls the enclosing NestedScrollView to the end a second later through
 * ScrollToBottomTask. Each bind fills a nested vertical list with that message's images. That
 * nested list also receives the shared flat list and the count of images in earlier rows. Time
 * labels are hidden for messages that come close after the previous one.
 */
package com.yj.obrovia.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obrovia.core.ApiUrls
import app.obrovia.core.ImageLoader
import com.yj.obrovia.R
import com.yj.obrovia.core.utils.DateUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.data.zb_apply.HistoryDTO
import com.yj.obrovia.data.zb_reject_details.ZbUserAppealChatImgDTO
import com.yj.obrovia.decoration.CommonItemDecoration
import com.yj.obrovia.utils.DensityUtils

/**
 * datas and imgList are cleared and filled in place by setList and addData, so the list objects
 * passed in here are the ones that change.
 */
class ZB_AppealChatAdapter(var context: Context, var datas:MutableList<HistoryDTO>, var imgList:MutableList<String>):RecyclerView.Adapter<ZB_AppealChatAdapter.MyViewHolder>() {

    /**
     * Appends rows and redraws every row; imgList is not touched here.
     */
    fun addData(datas: MutableList<HistoryDTO>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = datas.size

    /**
     * Replaces both lists and redraws. The 1000 ms delay, plus the extra post inside
     * ScrollToBottomTask, gives the new rows time to be laid out before scrolling, so the bottom
     * reached includes them.
     */
    fun setList(datas:MutableList<HistoryDTO>,imgList:MutableList<String>,scroll: NestedScrollView){
        this.datas.clear()
        this.datas.addAll(datas)
        this.imgList.clear()
        this.imgList.addAll(imgList)
        notifyDataSetChanged()
        Handler(Looper.getMainLooper()).postDelayed(ScrollToBottomTask(scroll),1000)
    }
    /**
     * MyViewHolder caches no views, so every child is looked up with findViewById on each bind.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_time).text=datas[position].created_at
        // The first row always shows its time. A later row hides it only when getTimesSeconds
        // against the previous row returns something other than -1 that is at most 5: a result of
        // 3 hides it, while -1 or 6 shows it.
        if(position==0){
            holder.itemView.findViewById<TextView>(R.id.tv_time).visibility=View.VISIBLE
        }else{
            if(DateUtils.getTimesSeconds(datas[position].created_at,datas[position-1].created_at)!=-1 && DateUtils.getTimesSeconds(datas[position].created_at,datas[position-1].created_at)<=5){
                holder.itemView.findViewById<TextView>(R.id.tv_time).visibility=View.GONE
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_time).visibility=View.VISIBLE
            }
        }
        // Both branches set both side containers' visibility, because a recycled row keeps
        // whatever the previous message set.
        if(datas[position].user_type==1){
            holder.itemView.findViewById<LinearLayout>(R.id.ll_left).visibility=View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_right).visibility=View.VISIBLE
            ImageLoader.getInstance().display(datas[position].head_img,holder.itemView.findViewById<RoundedImageView>(R.id.iv_right_head))
            holder.itemView.findViewById<TextView>(R.id.tv_right_content).text=datas[position].content
            // Rows without images hide the nested list, so a recycled row does not show an earlier
            // message's pictures.
            if(datas[position].img.isNullOrEmpty()){
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).visibility=View.GONE
            }else{
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).visibility=View.VISIBLE
                var mImgList= mutableListOf<ZbUserAppealChatImgDTO>()
                datas[position].img.forEach{
                    var zbUserAppealChatImgDTO= ZbUserAppealChatImgDTO().apply {
                        // Each stored path is prefixed with the image base URL, and isLeft records
                        // which side the picture belongs to.
                        content= ApiUrls.getImageBaseUrl() + it
                        isLeft=false
                        head_url=datas[position].head_img
                    }
                    mImgList.add(zbUserAppealChatImgDTO)
                }
                // number is the total image count of all earlier rows. For example, rows with 2
                // and 3 images give the third row 5, which is the offset passed with imgList to
                // the image adapter.
                var number :Int
                if(position!=0){
                    number=0
                    for(i in 0 until position){
                        number+= datas[i].img.size
                    }
                }else{
                    number=0
                }
                var mAdapter= ZB_AppealChatImgAdapter(context,mImgList,imgList,number)
                // The spacing decoration is added only once per nested list, because a recycled
                // view keeps its decorations and each extra one would widen the gaps.
                if(holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).itemDecorationCount==0){
                    holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).addItemDecoration(CommonItemDecoration(DensityUtils.dp2px(8f)))
                }
                // A new layout manager and a new adapter are created on every bind.
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).layoutManager= LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_right).adapter=mAdapter
            }
        }else{
            holder.itemView.findViewById<LinearLayout>(R.id.ll_left).visibility=View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_right).visibility=View.GONE
            ImageLoader.getInstance().display(datas[position].head_img,holder.itemView.findViewById<RoundedImageView>(R.id.iv_left_head))
            holder.itemView.findViewById<TextView>(R.id.tv_left_content).text=datas[position].content
            // Mirrors the right-hand branch, with isLeft set to true.
            if(datas[position].img.isNullOrEmpty()){
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).visibility=View.GONE
            }else{
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).visibility=View.VISIBLE
                var mImgList= mutableListOf<ZbUserAppealChatImgDTO>()
                datas[position].img.forEach{
                    var zbUserAppealChatImgDTO= ZbUserAppealChatImgDTO().apply {
                        content= ApiUrls.getImageBaseUrl() + it
                        isLeft=true
                        head_url=datas[position].head_img
                    }
                    mImgList.add(zbUserAppealChatImgDTO)
                }
                var number :Int
                if(position!=0){
                    number=0
                    for(i in 0 until position){
                        number+= datas[i].img.size
                    }
                }else{
                    number=0
                }
                var mAdapter=ZB_AppealChatImgAdapter(context,mImgList,imgList,number)
                if(holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).itemDecorationCount==0){
                    holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).addItemDecoration(CommonItemDecoration(DensityUtils.dp2px(8f)))
                }
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).layoutManager= LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                holder.itemView.findViewById<RecyclerView>(R.id.mRecyclerView_left).adapter=mAdapter
            }
        }


    }

    /**
     * Inflates against the parent to get layout params but does not attach, since RecyclerView
     * adds rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var view=LayoutInflater.from(context).inflate(R.layout.zb_item_appeal_chat,parent,false)
        return MyViewHolder(view)
    }
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
