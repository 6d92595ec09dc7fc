/*
 * Loads a Live2D model from assets and draws it on a GL surface, animated by random motions and by
 * dragging. When the surface is created, the JSON named by currentJson is read and initResource
 * loads the model, physics, config and motion groups. initTextures then binds the textures to that
 * model, so it must run after initResource. Each frame, onDrawFrame applies any pending scale or
 * pan through setScale, and drawModel layers a motion, drag angles and physics onto the model
 * before drawing it. Touch input sets the drag target or, on a tap, restarts a random motion.
 */
package com.pelvitix.live2d.wallpaper.render

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.jp.live2d.framework.L2DPhysics
import com.jp.live2d.framework.L2DTargetPoint
import com.pelvitix.live2d.wallpaper.data.model.ModelConfig
import com.pelvitix.live2d.wallpaper.data.model.MotionModel
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.utils.Utils
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import jp.live2d.android.Live2DModelAndroid
import jp.live2d.android.UtOpenGL
import jp.live2d.motion.Live2DMotion
import jp.live2d.motion.MotionQueueManager
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

class Live2DModelV10(private val context: Context, private var currentJson: String) : Live2DModel(context) {
    private val TAG = "Live2DModelV10"
    private lateinit var live2DModel: Live2DModelAndroid
    /**
     * Maps each motion group name to its motions in file order, while motionsList gathers the
     * motions of all groups into one pool for random picks.
     */
    private val motionsMap = ConcurrentHashMap<String, MutableList<Live2DMotion>>()
    private val motionsList = ArrayList<Live2DMotion>()
    /**
     * Keeps the file path, sound and say_text of each motion entry, grouped as in the JSON.
     */
    private val motionResModels = ConcurrentHashMap<String, MutableList<MotionModel>>()
    private val modelConfig = ModelConfig()
    private val assetManager : AssetManager = context.assets
    private lateinit var physics: L2DPhysics
    private var textures: JSONArray? = null
    private val dragMgr = L2DTargetPoint()
    private val motionMgr = MotionQueueManager()
    private var glWidth = 0f
    private var currentIndex : Int = 0
    private var glHeight = 0f
    private var scaleDetector: ScaleGestureDetector? = null
    private var currentMotion: String = "idle"
    private var detector: GestureDetector = GestureDetector(context, GestureListener())
    /**
     * Guards currentIndex and the pick from motionsList, since both tap handling and drawing call
     * getCurrentMotion.
     */
    private val motionLock = Object()
    init {
        Log.e(TAG, "${"init "}${this}" )
    }

    /**
     * currentJson is only read in onSurfaceCreated, so a new value takes effect on the next
     * surface creation.
     */
    fun setCurrentJson(json: String) {
        this.currentJson = json
    }

    private fun onSingleClicked() {
        // Clearing the queue lets the newly picked motion start at once instead of queueing behind
        // the running one.
        motionMgr.stopAllMotions()
        getCurrentMotion()?.let { motionMgr.startMotion(it, false) }
    }


    override fun onDrawFrame(gl: GL10) {
        gl.apply {
            glMatrixMode(GL10.GL_MODELVIEW)
            glLoadIdentity()
            glClear(GL10.GL_COLOR_BUFFER_BIT)
            glEnable(GL10.GL_BLEND)
            // ONE and ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, which assumes texture
            // colours are already multiplied by their alpha.
            glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA)
            glDisable(GL10.GL_DEPTH_TEST)
            glDisable(GL10.GL_CULL_FACE)
        }
        // Uses the stored surface size, so a scale requested before onSurfaceChanged runs with a
        // size of zero.
        if (needScale) {
            setScale(gl, currentScale, glWidth.toInt(), glHeight.toInt())
            needScale = false
        }
        // Clears the pan offset, where Live2DMgr allows resetting the location, before reapplying
        // the scale.
        if (resetScale) {
            if (Live2DMgr.getInstance().allowResetLocation()) {
                currentY = 0
                currentX = 0
            }
            setScale(gl, currentScale, glWidth.toInt(), glHeight.toInt())
            resetScale = false
        }
        drawModel(gl)
    }

    private fun drawModel(gl: GL10) {
        // initResource only logs a load failure, so a model that failed to load is not drawn.
        if (!::live2DModel.isInitialized) return
        // loadParam restores the values stored by the last saveParam, so drag additions made after
        // saveParam are dropped on the next frame and do not pile up.
        live2DModel.loadParam()
        if (motionMgr.isFinished) {
            // On the frame a new motion starts, the motion does not update the parameters; they
            // change from the next frame.
            getCurrentMotion()?.let { motionMgr.startMotion(it, false) }
        } else {
            motionMgr.updateParam(live2DModel)
        }

        live2DModel.saveParam()
        dragMgr.update()
        val dragX: Float = dragMgr.getX()
        val dragY: Float = dragMgr.getY()
        live2DModel.run {
            // A drag value of 0.5 adds 15 to the head angle and 5 to the body angle.
            addToParamFloat("PARAM_ANGLE_X", dragX * 30)
            addToParamFloat("PARAM_ANGLE_Y", dragY * 30)
            addToParamFloat("PARAM_BODY_ANGLE_X", dragX * 10)
        }
        if (::physics.isInitialized) physics.updateParam(live2DModel)
        live2DModel.run {
            setGL(gl)
            update()
            draw()
        }
    }

    private fun setScale(gl: GL10, degree: Float, width: Int, height: Int) {
        // Scales at or beyond either bound, or a model that failed to load, leave the current
        // viewport unchanged.
        if (!::live2DModel.isInitialized)
            return
        if (degree >= maxScale)
            return
        if (degree <= minScale)
            return
        // With a width of 1080 and a degree of 1.5, wx is 1620 and dx is -270, so the viewport
        // overhangs equally on both sides. With a degree of 0.5, wx is 540 and dx is 270.
        var wx = (width * degree * 1.0).toInt()
        var wy = (height * degree * 1.0).toInt()
        // Center the scaled viewport on the surface
        var dx = 0
        if (degree >= 1.0f) {
            wx = (width * degree * 1.0).toInt()
            wy = (height * degree * 1.0).toInt()
            dx = -(wx - width) / 2
        } else {
            dx = (width - wx) / 2
        }
        val dy = if (degree >= 1.0f) {
            -(wy - height) / 2
        } else {
            (height - wy) / 2
        }
        // The y offset works out to dy minus currentY, so a positive currentY moves the viewport
        // down, since GL viewport coordinates start at the bottom left.
        gl.glViewport(dx + currentX , -(currentY - dy), wx, wy)
        gl.glMatrixMode(GL10.GL_PROJECTION)
        gl.glLoadIdentity()
        val modelWidth = live2DModel.getCanvasWidth()
        // Maps the model canvas width across the viewport and sets the height from the viewport
        // aspect wy/wx, which keeps the model's proportions. Putting bottom at that height and top
        // at 0 makes model y grow downward.
        gl.glOrthof(
                0F,
                modelWidth,
                modelWidth * (wy.toFloat() / wx),
                0F, 0.5F, -0.5F
        )
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        if (gl == null){
            return
        }
        // Uses the passed size because glWidth and glHeight are only stored afterwards.
        setScale(gl, currentScale, width, height)
        glWidth = width.toFloat()
        glHeight = height.toFloat()
    }

    override fun onSurfaceCreated(gls: GL10?, config: EGLConfig?) {
        super.onSurfaceCreated(gls, config)
        if (gls == null){
            return
        }
        val model = Utils.getJsonObject(context, currentJson)
        initResource(model)
        // Must follow initResource, which sets the model, rootName and the texture list that this
        // call uses.
        initTextures(gls)
    }

    private fun parseMotions(motionGroups: JSONObject) {
        // Each key is a group name. Every entry must have a "file", while "sound" and "say_text"
        // default to an empty string.
        val motions = motionGroups.keys()
        while (motions.hasNext()) {
            val motion = motions.next()
            val motionObjectJSONArray = motionGroups.getJSONArray(motion)
            val motionPaths = ArrayList<String>()
            val motionModelsList: MutableList<MotionModel> = ArrayList()
            for (i in 0 until motionObjectJSONArray.length()) {
                val motionObject = motionObjectJSONArray[i] as JSONObject
                // Only the motion file is prefixed with rootName. The sound path is stored as
                // written.
                val filePath = rootName + motionObject.getString("file")
                val soundPath = if (motionObject.has("sound")) motionObject.getString("sound") else ""
                val say_text = if (motionObject.has("say_text")) motionObject.getString("say_text") else ""
                val motionModel = MotionModel(filePath, soundPath, say_text)
                motionModelsList.add(motionModel)
                motionPaths.add(filePath)
            }
            motionResModels[motion] = motionModelsList
            Log.d("initResource", "motionResModels = $motionResModels")
            addMotion(motion, motionPaths)
        }
    }

    /**
     * If any path fails to open or parse, the group is not put in motionsMap, but motions loaded
     * before the failure stay in motionsList and can still be picked.
     */
    private fun addMotion(key: String, paths: MutableList<String>) {
        try {
            val motions: MutableList<Live2DMotion> = ArrayList()
            for (path in paths) {
                val inputStream = assetManager.open(path)
                val motion = Live2DMotion.loadMotion(inputStream)
                motionsList.add(motion)
                motions.add(motion)
                inputStream.close()
            }
            motionsMap[key] = motions
            Log.d("initResource", "motionsMap = $motionsMap")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stays empty when there is no "textures" key, so asset paths then resolve from the asset
     * root. It must be set before model, physics and motion paths are built.
     */
    private var rootName = ""
    private fun initResource(model: JSONObject) {
        try {
            if (model.has("textures")) {
                val texturesObj = model.getJSONObject("textures")
                // Only the first key of the textures object is used, as both the root directory
                // and the source of the texture names.
                val rootDir = texturesObj.keys().next()
                rootName = "$rootDir/"
                textures = texturesObj.getJSONArray(rootDir)
            }
            var modelPath = if (model.has("model")) {
                rootName + model.getString("model")
            } else {
                ""
            }
            Log.d("initResource", "modepath = $modelPath")
            // The default physics path is not prefixed with rootName.
            val physicsPath = if (model.has("physics")) rootName + model.getString("physics") else "physics.json"
            if (model.has("config")) {
                val configObj = model.getJSONObject("config")
                // Every config key is read with a throwing getter. One missing key aborts
                // initResource through the catch below, before motions, model and physics are
                // loaded.
                modelConfig.isMirrorX = (configObj.getBoolean("mirrorX"))
                modelConfig.offsetX = (configObj.getInt("offsetX"))
                modelConfig.offsetY = (configObj.getInt("offsetY"))
                modelConfig.posX = (configObj.getInt("posX"))
                modelConfig.posY = (configObj.getInt("posY"))
                modelConfig.scale = (configObj.getDouble("scale"))
                modelConfig.textPosX = (configObj.getInt("textPosX"))
                modelConfig.textPosY = (configObj.getInt("textPosY"))
                Log.d("initResource", "modelConfig = $modelConfig")
            }
            Log.d("initResource", "physicsPath = $physicsPath")
            Log.d("initResource", "textures = $textures")
            if (model.has("motions")) {
                val motionsObj = model.getJSONObject("motions")
                parseMotions(motionsObj)
            }
            // Without a "model" key this opens an empty path, and live2DModel stays uninitialised;
            // drawing then skips the model, and a missing physics file only skips physics.
            var assets: InputStream = assetManager.open(modelPath)
            live2DModel = Live2DModelAndroid.loadModel(assets)
            assets.close()

            // A physics failure here leaves the model loaded and physics uninitialised, which
            // drawModel tolerates.
            assets = assetManager.open(physicsPath)
            physics = L2DPhysics.load(assets)
            assets.close()
            Log.e(TAG, "${"physics = "}${physics}")
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun drag(x: Float, y: Float) {
        // Normalises touch coordinates to the range -1 to 1 with y pointing up. With a glWidth of
        // 1080, x = 810 gives 0.5, and y = 0 gives 1 at the top edge.
        val xp = x / glWidth * 2 - 1
        val yp = -y / glHeight * 2 + 1
        dragMgr.set(xp, yp)
    }

    private fun initTextures(gl: GL10): Live2DModelV10 {
        if (!::live2DModel.isInitialized) return this
        try {
            textures?.let {
                val len = it.length()
                for (i in 0 until len) {
                    // The texture at position i in the JSON array is bound to model texture slot
                    // i.
                    val path = "${rootName}textures/${it.getString(i)}"
                    val tex = assetManager.open(path)
                    // A failed open or load ends the loop, so later textures stay unbound.
                    val textureNo = UtOpenGL.loadTexture(gl, tex, true)
                    live2DModel.setTexture(i, textureNo)
                    tex.close()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return this
    }

    override fun onTouchEvent(event: MotionEvent) {
        super.onTouchEvent(event)
        this.scaleDetector?.onTouchEvent(event)
        detector.onTouchEvent(event)
        event.apply {
            when (action) {
                // Lifting the finger recentres the drag target. Other actions, such as
                // ACTION_DOWN, leave it unchanged.
                MotionEvent.ACTION_UP -> resetDrag()
                MotionEvent.ACTION_MOVE -> drag(x, y)
            }
        }
    }

    private fun getCurrentMotion() = synchronized(motionLock) {
        // Picks a random index in [0, size), or null when the model has no motions. The generator
        // is reseeded from the clock on every call, so two picks in the same millisecond return
        // the same motion.
        if (motionsList.isEmpty()) null
        else {
            // The upper bound is exclusive, so a pool of 3 motions yields an index from 0 to 2.
            currentIndex = Random(System.currentTimeMillis()).nextInt(0, motionsList.size)
            motionsList[currentIndex]
        }
    }

    /**
     * Declared inner so it can call onSingleClicked on this model.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleClicked()
            // SimpleOnGestureListener returns false here, so the tap is reported as not consumed.
            return super.onSingleTapUp(e)
        }
    }

    private fun resetDrag() {
        dragMgr.set(0F, 0F)
    }

    override fun onDestroy() {
    }
}
