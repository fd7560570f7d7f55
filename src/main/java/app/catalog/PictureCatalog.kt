/*
 * Serves both the built-in picture catalog and the user's own pictures. Instance methods pass user
 * pictures to and from the PictureDao, while the companion holds the shared, process-wide groups,
 * pictures and categories. The companion's init runs once: it appends four extra groups and their
 * generated pictures, calls StitchUtils, and then assembles the category lists. It therefore
 * depends on groups, pictures and pendingIds being ready before it runs. Lookups by group and
 * sample picks read whatever list pictures holds at call time, and updatePictures can swap that
 * list.
 */
package app.catalog

import app.ixvetix.util.StitchUtils
import app.db.migration.PictureDao
import app.model2.CategoryData
import app.model2.UserPicture
import kotlinx.coroutines.flow.Flow
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture

/**
 * The DAO is kept as context. The user-picture methods are thin suspend or Flow pass-throughs to
 * it, and the catalog methods forward to the companion, so every instance sees the same catalog
 * state.
 */
class PictureCatalog(val context: PictureDao) {
    /** The user's imported pictures, newest first. */
    fun read(): Flow<List<UserPicture>> = context.observeUserPictures()

    /** Saves the picture (id 0 adds a new row, any other id replaces that row). */
    suspend fun revise(picture: UserPicture) {
        context.insert(picture)
    }

    /**
     * Saves through the same insert as revise and sets no time itself, so the picture passed in
     * must already carry the create time to be stored.
     */
    suspend fun updateCreateTime(picture: UserPicture) {
        context.insert(picture)
    }

    /**
     * Returns the companion's live list, not a copy, so adding or removing through it changes the
     * catalog for every caller. It already includes the groups appended in init.
     */
    val groups: ArrayList<Group> get() = PictureCatalog.groups

    fun getPictures(gid: Int): ArrayList<Picture> = getPicturesByGroup(gid)

    fun getSamplePictures(count: Int): ArrayList<Picture> = PictureCatalog.getSamplePictures(count)

    companion object {
        // Reading this before it is assigned throws UninitializedPropertyAccessException, and init
        // adds to it, so it must be assigned before init reaches its addAll.
        lateinit var pictures:ArrayList<Picture>
        // Fixed groups with ids 0 through 48, listed out of id order. Init appends more, so a
        // group's position in this list is not its id.
        val groups = arrayListOf(
                Group(0, 0, "pics/free00.jpg", false, 0, 21, false, "Free", "Free", "Free", 999),
                Group(1, 1, "pics/beast01.jpg", false, 2000, 8, false, "Beasts", "兽类", "獸類", 999),
                Group(2, 1, "pics/cat01.jpg", false, 2000, 8, false, "Cats", "猫咪", "貓咪", 999),
                Group(3, 1, "pics/dog01.jpg", false, 2000, 8, false, "Dogs", "狗狗", "狗狗", 999),
                Group(4, 1, "pics/bird01.jpg", false, 2000, 8, false, "Birds", "飞鸟", "飛鳥", 999),
                Group(5, 2, "pics/dolphin01.jpg", false, 2000, 8, false, "Dolphins", "海豚", "海豚", 999),
                Group(6, 2, "pics/fish01.jpg", false, 2000, 8, false, "Fish", "魚類", "魚類", 999),
                Group(7, 2, "pics/jellyfish01.jpg", false, 2000, 8, false, "Jellyfish", "水母", "水母", 999),
                Group(8, 2, "pics/sealife01.jpg", false, 2000, 8, false, "Ocean", "海洋生物", "海洋生物", 999),
                Group(9, 3, "pics/flower01.jpg", false, 2000, 8, false, "Flower", "花朵", "花朵", 999),
                Group(10, 3, "pics/rose01.jpg", false, 2000, 8, false, "Rose", "玫瑰", "玫瑰", 999),
                Group(11, 3, "pics/sakura01.jpg", false, 2000, 8, false, "Sakura", "樱花", "櫻花", 999),
                Group(12, 3, "pics/tulips01.jpg", false, 2000, 8, false, "Tulip", "郁金香", "郁金香", 999),
                Group(13, 4, "pics/bee01.jpg", false, 2000, 8, false, "Bee", "蜜蜂", "蜜蜂", 999),
                Group(14, 4, "pics/butterfly01.jpg", false, 2000, 8, false, "Butterfly\u2160", "蝴蝶\u2160", "蝴蝶\u2160", 999),
                Group(15, 4, "pics/dragonfly01.jpg", false, 2000, 8, false, "Dragonfly", "蜻蜓", "蜻蜓", 999),
                Group(16, 4, "pics/insect01.jpg", false, 2000, 8, false, "Insect", "昆虫", "昆蟲", 999),
                Group(17, 5, "pics/chinese_painting01.jpg", false, 2000, 8, false, "Chinese Painting", "中国画", "中國畫", 999),
                Group(18, 5, "pics/music01.jpg", false, 2000, 8, false, "Music", "音乐", "音樂", 999),
                Group(19, 5, "pics/oil_painting101.jpg", false, 2000, 8, false, "Oil Painting\u2160", "油画\u2160", "油畫\u2160", 999),
                Group(20, 5, "pics/oil_painting201.jpg", false, 2000, 8, false, "Oil Painting \u2161", "油画\u2161", "油畫\u2161", 999),
                Group(21, 1, "pics/deer01.jpg", false, 2000, 8, false, "Giraffe", "长颈鹿", "長頸鹿", 999),
                Group(26, 2, "pics/coralreef07.jpg", false, 3000, 8, false, "Coral Reef", "珊瑚礁", "珊瑚礁", 999),
                Group(24, 3, "pics/waterlily01.jpg", false, 2500, 8, false, "Lotus", "荷花", "荷花", 999),
                Group(25, 3, "pics/carnation01.jpg", false, 2500, 8, false, "Carnation", "康乃馨", "康乃馨", 999),
                Group(22, 5, "pics/famous06.jpg", false, 3000, 8, false, "Famous Painting", "名画", "名畫", 999),
                Group(23, 5, "pics/abstract01.jpg", false, 2500, 8, false, "Abstract", "抽象", "抽象", 999),
                Group(27, 6, "pics/grassland01.jpg", false, 2500, 8, false, "Grassland", "草地", "草地", 999),
                Group(28, 6, "pics/beach01.jpg", false, 2500, 8, false, "Seaside", "海边", "海邊", 999),
                Group(29, 6, "pics/autumn01.jpg", false, 2500, 8, false, "Autumn", "秋天", "秋天", 999),
                Group(30, 6, "pics/sunrise01.jpg", false, 2500, 8, false, "Sunrise", "日出", "日出", 999),
                Group(31, 6, "pics/landscape01.jpg", false, 2500, 8, false, "Landscape", "山水", "山水", 999),
                Group(32, 6, "pics/snow01.jpg", false, 2500, 8, false, "Snow", "雪景", "雪景", 999),
                Group(33, 1, "pics/tiger01.jpg", false, 2000, 8, false, "Tiger", "老虎", "老虎", 999),
                Group(34, 3, "pics/peony01.jpg", false, 2000, 8, false, "Peony", "牡丹", "牡丹", 999),
                Group(35, 4, "pics/butterfly201.jpg", false, 2000, 8, false, "Butterfly \u2161", "蝴蝶\u2161", "蝴蝶\u2161", 999),
                Group(36, 6,"pics/birdeyeview01.jpg", false, 2000, 8, false, "Bird Eye View", "鸟瞰图", "鳥瞰圖", 999),
                Group(37, 2,"pics/shell01.jpg", false, 2000, 8, false, "Shell", "贝壳", "貝殼", 999),
                Group(38, 5,"pics/mandala01.jpg", false, 2000, 10, false, "Mandala", "曼荼罗", "曼荼羅", 999),
                Group(39, 7,"pics/city_01.jpg", false, 2000, 9, false, "City", "城市夜景", "城市夜景", 999),
                Group(40, 7,"pics/rose2019_03.jpg", false, 2000, 9, false, "Rose", "玫瑰", "玫瑰", 999),
                Group(41, 7,"pics/sunflower_03.jpg", false, 2000, 9, false, "Sunflower", "向日葵", "向日葵", 999),
                Group(42, 7,"pics/sunrise2019_03.jpg", false, 2000, 8, false, "Sunrise", "日出", "日出", 999),
                Group(43, 7,"pics/newyear_02.jpg", false, 2000, 10, false, "Happy New Year", "新年快乐", "新年快樂", 999),
                Group(44, 7,"pics/2019_07.jpg", false, 2000, 10, false, "2020", "2020", "2020", 999),
                Group(45, 7,"pics/love_01.jpg", false, 2000, 10, false, "Love Birds", "Love Birds", "Love Birds", 999),
                Group(46, 3,"pics/orchid_01.jpg", false, 2000, 9, false, "Orchid", "兰花", "蘭花", 999),
                Group(47, 3,"pics/flower2_01.jpg", false, 2000, 8, false, "Flower 2", "花朵 2", "花朵 2", 999),
                Group(48, 1,"pics/cartoonanimal_01.jpg", false, 2000, 10, false, "Animal 2", "动物 2", "動物 2", 999)
        )

        // Assigned once at the end of init. It holds seven entries: categories 1 to 6, then the
        // latest album with id 0.
        val categoryDataList: ArrayList<CategoryData>;
        // Declared before init: loadCatalog, run from init, reads it.
        val pendingIds = HashSet<Int>()

        // Companion property initializers and this block run once, in source order, when the
        // companion is first initialized. registerPictures is called before anything else in the
        // block.
        init {
            StitchUtils.registerPictures()
            // These are the only groups with a cid above 7, which is exactly what the latest album
            // filter further down picks out.
            val groupData = listOf(
                    Group(49, 8, "vector/pattern/p003.jpg", false, 2400, 12, false, "Flower", "花朵", "花朵", 999),
                    Group(50, 8, "vector/icecream1/p001.jpg", false, 1600, 8, false, "Ice cream", "冰淇淋", "霜淇淋", 999),
                    Group(51, 9, "photo/balloon/p001.jpg", false, 2400, 12, false, "Balloon", "热气球", "熱氣球", 999),
                    Group(52, 9, "photo/building1/p003.jpg", false, 2400, 12, false, "Building", "建筑物", "建築物", 999)
            )
            // Each group's pictures are numbered p001..pNNN in the folder of its cover
            val pics = ArrayList<Picture>()
            for (g in groupData) {
                val id = g.id
                val size = g.size
                val cover = g.cover
                // cover must be non-null or the !! throws. The folder is everything before the
                // last slash, and a cover with no slash yields the whole string.
                val dir = cover!!.substringBeforeLast('/')

                // Runs i from 1 to size inclusive, so a size of zero or less adds nothing.
                for (i in 1 until size+1) {
                    // padStart only pads and never truncates: 7 becomes 007, while 1234 stays
                    // 1234.
                    val t = i.toString().padStart(3, '0')
                    val file = dir + "/p" + t + ".jpg"
                    // Ids are the group id times 1000 plus the index, so a group with id 51 and
                    // size 12 gets 51001 to 51012 and paths p001 to p012 in the cover's folder.
                    // Ids stay distinct across groups only while size is below 1000.
                    pics.add(Picture(id * 1000 + i, file, 0, 0, id, 0))
                }

            }

            // Appending here, before the cid scan below, is what lets the latest album find these
            // groups.
            groups.addAll(groupData)
            pictures.addAll(pics)
            StitchUtils.loadCatalog()


            // Categories 1 to 6 each get a CategoryData, but cid 7 gets none, so the groups tagged
            // 7 are reachable through groups and not through any category.
            val g1 = StitchUtils.getGroupsByCategory(1)
            val animals = CategoryData(1, "Animals", "动物", "動物", "Including wild animals, pets, birds...", "包括野生动物、宠物、鸟类...", "包括野生動物、寵物、鳥類...", g1)

            val g2 = StitchUtils.getGroupsByCategory(2)
            val ocean = CategoryData(2, "Ocean", "海洋生物", "海洋生物", "Including dolphins, jellyfish, coral...", "包括海豚、水母、珊瑚...","包括海豚、水母、珊瑚...",g2)

            val g3 = StitchUtils.getGroupsByCategory(3)
            val flower = CategoryData(3,"Flower", "花卉", "花卉", "Including rose, tulips, carnation, sakura...", "包括玫瑰、郁金香、康乃馨、樱花...","包括玫瑰、鬱金香、康乃馨、櫻花...", g3)

            val g4 = StitchUtils.getGroupsByCategory(4)
            val insects = CategoryData(4,"Insects", "昆虫", "昆蟲", "Including butterflies, dragonflies, beetles...", "包括蝴蝶、蜻蜓、甲壳虫、蜜蜂...", "包括蝴蝶、蜻蜓、甲蟲、蜜蜂...", g4)

            val g5 = StitchUtils.getGroupsByCategory(5)
            val artist = CategoryData(5, "Artist", "艺术", "艺术", "Including mandala,painting,famous...", "包括曼陀罗、油画、名画...", "包括曼陀羅、油畫、名畫...",g5)

            val g6 = StitchUtils.getGroupsByCategory(6)
            val landscape = CategoryData(6,"Landscape", "风景", "風景", "Beautiful scenery is perfect for cross stitch.", "优美的风景很适合十字绣。", "優美的風景很適合十字繡。",g6)
            val list = ArrayList<Group>()
            for (g in groups) {
                // Among the fixed groups the highest cid is 7, so only the four appended groups
                // pass.
                if (g.cid > 7) {
                    list.add(g)
                }
            }
            // Reversing puts the last-appended group first, giving the order 52, 51, 50, 49.
            list.reverse()
            val latest = CategoryData(0, "Latest Album", "最新专辑", "最新專輯", "Weekly updates...", "每周更新...","每週更新...",list)
            categoryDataList = arrayListOf(
                    animals,
                    ocean,
                    flower,
                    insects,
                    artist,
                    landscape,
                    latest
            )
        }

        fun updatePictures(list:ArrayList<Picture>) {
            // Replaces the reference rather than merging, so pictures added during init are kept
            // only if the new list contains them. Later lookups and sample picks read the new
            // list.
            pictures = list
        }

        // Returns a new list holding the same CategoryData objects. Callers can reorder or drop
        // entries without affecting categoryDataList, though changes made to an entry itself are
        // shared.
        fun getCategories(): ArrayList<CategoryData> {
            val result = ArrayList<CategoryData>()
            for (cd in categoryDataList) {
                result.add(cd)
            }
            return result
        }


        // Picks one picture from each of nine blocks of 31, offset by count
        fun getSamplePictures(count: Int): ArrayList<Picture> {
            val result = ArrayList<Picture>()
            for (i in 0 until 9) {
                // For example, count 40 gives 40 % 31 = 9 and indices 9, 40, 71 up to 257. A
                // negative count keeps a negative remainder, so count -5 gives -5, clamped to 0,
                // then 26, 57 and so on. The largest possible index is 278, so the list needs at
                // least 279 pictures.
                val idx = ((count % 31) + i * 31).coerceAtLeast(0)
                result.add(pictures[idx])
            }
            return result
        }

        // A linear scan that keeps list order and returns an empty list when no picture has that
        // gid. It reads the current pictures, so results change after updatePictures.
        fun getPicturesByGroup(gid:Int): ArrayList<Picture> {
            val result = ArrayList<Picture>()
            for (p in pictures) {
                if (p.gid == gid) {
                    result.add(p)
                }
            }
            return result
        }
    }
}
